package pomelo;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

/** Plays the game server on 127.0.0.1: the pomelo handshake, answers to requests, pushes. */
public class FakeGameServer extends WebSocketListener {
    /**
     * This list is written from the socket's reader thread while tests read it, so iteration must
     * not fail under concurrent adds.
     */
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final Function<JSONObject, String> answers;
    /**
     * The socket is set on the listener thread and read by push() on the test thread. push()
     * before the handshake would find it null.
     */
    private volatile WebSocket socket;

    /** answers: a request's body to the JSON answered, or null for none. */
    public FakeGameServer(Function<JSONObject, String> answers) throws Exception {
        this.answers = answers;
        server.enqueue(new MockResponse().withWebSocketUpgrade(this));
        // Port 0 lets the OS choose a free port, which url() then reads.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url() {
        return "ws://127.0.0.1:" + server.getPort() + "/";
    }

    /** Connects the client and waits for the handshake. */
    public void connect() {
        PomeloClient.getInstance().connect(url());
        await(() -> PomeloClient.getInstance().isReady());
    }

    public void stop() throws Exception {
        PomeloClient.getInstance().close();
        await(() -> !PomeloClient.getInstance().isReady());
        server.shutdown();
    }

    /**
     * Waits up to 5 s, idling the main looper each round so callbacks the client posts there can
     * run. An interrupt ends the wait without failing.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Lets answers in flight arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    private static ByteString pack(int type, byte[] body) {
        return ByteString.of(PomeloClient.pack(type, body));
    }

    public void push(String route, String json) {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        // The flag byte puts the message type in bits 1 and up, with push as 3. The route length
        // is a single byte, so routes must fit in 255 UTF-8 bytes.
        message.write(3 << 1);
        byte[] routeBytes = route.getBytes(StandardCharsets.UTF_8);
        message.write(routeBytes.length);
        message.write(routeBytes, 0, routeBytes.length);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        message.write(body, 0, body.length);
        socket.send(pack(4, message.toByteArray()));
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        byte[] data = bytes.toByteArray();
        // Package type 1 is the handshake. It is answered straight away with code 200 and
        // heartbeat 0.
        if (data[0] == 1) {
            webSocket.send(pack(1, "{\"code\":200,\"sys\":{\"heartbeat\":0}}".getBytes(StandardCharsets.UTF_8)));
        } else if (data[0] == 4) {
            // The message id is a varint starting at byte 5, after the package header and the flag
            // byte. The loop stops one past the first byte with the high bit clear.
            int offset = 5;
            while ((data[offset++] & 0x80) != 0) {
            }
            byte[] idBytes = java.util.Arrays.copyOfRange(data, 5, offset);
            // Skips the route, a length byte followed by that many bytes. Everything after it is
            // the JSON body.
            offset += 1 + (data[offset] & 0xff);
            try {
                JSONObject request = new JSONObject(new String(data, offset, data.length - offset, StandardCharsets.UTF_8));
                requests.add(request);
                String answer = answers.apply(request);
                if (answer != null) {
                    ByteArrayOutputStream message = new ByteArrayOutputStream();
                    // The answer is a response (type 2) carrying the request's id bytes unchanged,
                    // so the client can match it to its handler.
                    message.write(2 << 1);
                    message.write(idBytes, 0, idBytes.length);
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    message.write(body, 0, body.length);
                    webSocket.send(pack(4, message.toByteArray()));
                }
            } catch (Exception e) {
                // Failures surface on the socket's thread, not in the test.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answering the close finishes the closing handshake, which lets stop() see the client
        // drop out of ready.
        webSocket.close(1000, null);
    }
}
