package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Listener calls arrive on the socket's threads while the test reads, so the list is
     * copy-on-write.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private final SocketClient.Listener listener = new SocketClient.Listener() {
        public void onConnected() { heard.add("connected"); }
        public void onMessage(ByteBuffer data) { heard.add("message " + ByteString.of(data).hex()); }
        public void onClosed(int code, String reason) { heard.add("closed " + code); }
        public void onFailure(String message) { heard.add("failure"); }
    };

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to about 5 seconds for count callbacks, then checks that no more than count
     * arrived.
     */
    private void awaitHeard(int count) throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            Thread.sleep(10);
            // Runs any tasks queued on the main looper between tries.
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, heard.size());
    }

    @Test
    public void connectsHandsOnBinaryMessagesSendsAndCloses() throws Exception {
        List<String> serverHeard = new CopyOnWriteArrayList<>();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new okhttp3.WebSocketListener() {
            // On open the server sends the binary frame 01 02.
            @Override public void onOpen(WebSocket socket, Response response) { socket.send(ByteString.of((byte) 1, (byte) 2)); }
            @Override public void onMessage(WebSocket socket, ByteString bytes) { serverHeard.add(bytes.hex()); }
            // The server answers the close with the same code, so the client hears a completed
            // close.
            @Override public void onClosing(WebSocket socket, int code, String reason) { socket.close(code, null); }
        }));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SocketClient client = new SocketClient("ws://127.0.0.1:" + server.getPort() + "/", listener);
        // Sending before connect returns false.
        assertFalse(client.send(new byte[]{3}));

        client.connect();
        awaitHeard(2);
        assertEquals(List.of("connected", "message 0102"), heard);
        assertEquals(SocketClient.SocketEvent.CONNECTED, client.getState());

        assertTrue(client.send(new byte[]{3}));
        client.close();
        awaitHeard(3);
        // A client close uses the normal closure code 1000.
        assertEquals("closed 1000", heard.get(2));
        assertEquals(SocketClient.SocketEvent.DISCONNECTED, client.getState());
        assertEquals(List.of("03"), serverHeard);
    }

    @Test
    public void aFailedConnectionIsReportedAndLeavesItDisconnected() throws Exception {
        // Starts a server only to take a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        int port = server.getPort();
        // With the server gone, nothing listens on that port, so the connect fails.
        server.shutdown();
        SocketClient client = new SocketClient("ws://127.0.0.1:" + port + "/", listener);
        client.connect();
        awaitHeard(1);
        assertEquals(List.of("failure"), heard);
        assertEquals(SocketClient.SocketEvent.DISCONNECTED, client.getState());
    }
}
