package pomelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.events.EventBus;
import app.events.EventType;
import app.events.payload.KeyValuePair;
import app.tracking.SecondaryState;

@RunWith(RobolectricTestRunner.class)
public class PomeloClientTest {

    @Test
    public void handshakeRequestAnswerAndPushReachTheirListeners() throws Exception {
        List<Object> heard = new ArrayList<>();
        EventBus.getInstance().register((type, payload) -> heard.add(payload), EventType.SECONDARY_STATE);
        EventBus.getInstance().register((type, payload) -> heard.add(payload), EventType.PURCHASE_EVENT);
        PomeloClient client = PomeloClient.getInstance();
        // Before any connection, sending is refused rather than queued.
        assertFalse(client.sendWithHandler("r", new Object(), json -> { }));

        // The answer echoes the whole request, so the body the client sent can be checked in the
        // answer it receives.
        FakeGameServer server = new FakeGameServer(request -> "{\"code\":0,\"echo\":" + request + "}");
        server.connect();
        // Readiness is published on the bus before any request is made.
        assertEquals(SecondaryState.State.READY, heard.get(0));

        List<String> answers = new ArrayList<>();
        KeyValuePair body = new KeyValuePair();
        body.key = "k1";
        assertTrue(client.sendWithHandler("area.handler", body, answers::add));
        FakeGameServer.await(() -> !answers.isEmpty());
        assertTrue(server.requests.stream().anyMatch(r -> "k1".equals(r.optString("key"))));
        assertTrue(answers.get(0).contains("\"echo\":{\"key\":\"k1\"}"));

        server.push("on.owned", "{\"entries\":[]}");
        FakeGameServer.await(() -> heard.size() == 2);
        // A push arrives with the body in key and the route in value.
        KeyValuePair push = (KeyValuePair) heard.get(1);
        assertEquals("on.owned", push.value);
        assertEquals("{\"entries\":[]}", push.key);
        // The client is a singleton, so it is closed here to leave later tests disconnected.
        server.stop();
    }
}
