package app.socket;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * A WebSocket client: connects to its endpoint, keeps the connection's state, sends binary frames, and hands
 * what happens on the socket (open, each binary message, close, failure) to its listener on the main thread.
 */
public class SocketClient {

    public enum SocketEvent {
        CONNECTED,
        DISCONNECTED
    }

    /** What the client hands on, on the main thread. */
    public interface Listener {
        void onConnected();

        void onMessage(ByteBuffer data);

        void onClosed(int code, String reason);

        void onFailure(String message);
    }

    /**
     * One OkHttpClient for all clients, so they share its connection pool and threads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Runnables posted to this handler deliver every socket event on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    final String endpoint;
    private final Listener listener;
    private WebSocket webSocket;
    private SocketEvent state = SocketEvent.DISCONNECTED;

    public SocketClient(String endpoint, Listener listener) {
        this.endpoint = endpoint;
        this.listener = listener;
    }

    static void setState(SocketClient client, SocketEvent state) {
        client.state = state;
    }

    public SocketEvent getState() {
        return state;
    }

    Handler getHandler() {
        return handler;
    }

    /** Opens the connection unless one is open or opening. */
    public void connect() {
        // webSocket stays set until a close or failure completes, so calling again while opening
        // opens nothing new.
        if (webSocket == null) {
            webSocket = httpClient.newWebSocket(new Request.Builder().url(endpoint).build(), new WebSocketListener(this));
        }
    }

    /** Sends a binary frame; false when not connected. */
    public boolean send(byte[] data) {
        // The state is checked first, so webSocket is never used when not connected; OkHttp's send
        // also returns false when it won't queue the frame.
        return state == SocketEvent.CONNECTED && webSocket.send(ByteString.of(data));
    }

    public void close() {
        if (webSocket != null) {
            // 1000 is the normal-closure code; webSocket stays set until handleClosed clears it.
            webSocket.close(1000, null);
        }
    }

    void handleConnected() {
        listener.onConnected();
    }

    /** The socket closed (or the server began to close it): completes the close and tells the listener once. */
    void handleClosed(int code, String reason) {
        // The null check lets only the first close reach the listener.
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
            listener.onClosed(code, reason);
        }
    }

    /** The connection failed. */
    void handleFailure(String message) {
        state = SocketEvent.DISCONNECTED;
        // Clearing the socket lets connect open a fresh one after a failure.
        webSocket = null;
        listener.onFailure(message);
    }

    /** Hands a received binary message on. */
    void handleBinaryMessage(ByteBuffer data) {
        listener.onMessage(data);
    }
}
