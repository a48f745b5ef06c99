package pomelo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec.VarintCodec;
import app.events.EventBus;
import app.events.EventType;
import app.events.payload.KeyValuePair;
import app.socket.SocketClient;
import app.tracking.SecondaryState;
import com.appsflyer.JsonHelper;
import protocol.ProtocolCodec;

/**
 * The game server's channel: pomelo packages over the WebSocket. A request goes out with its id and its
 * handler hears the answer; a push goes to the EventBus as PURCHASE_EVENT, its route in the pair's value
 * and its body in the key (the way BillingManager reads it). Bodies are JSON, or protobuf by the
 * handshake's schemas where one names the route. SECONDARY_STATE READY is posted once the handshake is done.
 */
public class PomeloClient implements SocketClient.Listener {

    /** Hears the server's answer to one request, as JSON. */
    public interface ResponseHandler {
        void onResponse(String json);
    }

    private static final String TAG = "PomeloClient";
    /**
     * Package types, carried in each package's first byte.
     */
    private static final int HANDSHAKE = 1, HANDSHAKE_ACK = 2, HEARTBEAT = 3, DATA = 4, KICK = 5;
    /**
     * Message types, carried in bits 1 to 3 of a message's first byte.
     */
    private static final int REQUEST = 0, RESPONSE = 2, PUSH = 3;
    private static final PomeloClient instance = new PomeloClient();

    /**
     * Heartbeats run on the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by request id, like routes; filled only after a send succeeds, emptied by the answer
     * or by reset.
     */
    private final Map<Integer, ResponseHandler> handlers = new HashMap<>();
    private final Map<Integer, String> routes = new HashMap<>();
    /**
     * Route codes from the handshake's dict, for pushes that send a two-byte code instead of the
     * route's name.
     */
    private final Map<Integer, String> routeByCode = new HashMap<>();
    private final ProtocolCodec codec = new ProtocolCodec();
    private JSONObject clientProtos = new JSONObject();
    private JSONObject serverProtos = new JSONObject();
    private SocketClient socket;
    private boolean ready;
    /**
     * Ids start at 1 and are never reset, so they are not reused across connections.
     */
    private int nextId = 1;
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // The socket is null after reset, so no heartbeat goes out then.
            if (socket != null) {
                socket.send(pack(HEARTBEAT, new byte[0]));
            }
        }
    };
    private long heartbeatMillis;

    public static PomeloClient getInstance() {
        return instance;
    }

    /** Connects to the server's WebSocket address, unless it is empty or a connection is open. */
    public void connect(String url) {
        // Does nothing while connected or connecting; reset clears socket so a later call can
        // reconnect.
        if (url == null || url.isEmpty() || socket != null) {
            return;
        }
        socket = new SocketClient(url, this);
        socket.connect();
    }

    public boolean isReady() {
        return ready;
    }

    /** Sends a request (its body turned into JSON by Gson); false when the handshake is not done. */
    public boolean sendWithHandler(String route, Object request, ResponseHandler responseHandler) {
        if (!ready) {
            return false;
        }
        // The id is used up even when sending fails, so ids can skip.
        int id = nextId++;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bit 0, the route-code flag, stays clear, so the route goes as text.
            out.write(REQUEST << 1);
            out.write(VarintCodec.encodeInt(id));
            byte[] routeBytes = route.getBytes(StandardCharsets.UTF_8);
            // The length takes one byte, so a route must be at most 255 UTF-8 bytes.
            out.write(routeBytes.length);
            out.write(routeBytes);
            String json = JsonHelper.getGson().toJson(request);
            // Protobuf only when the handshake's client schemas name this route; otherwise the
            // JSON text itself.
            out.write(clientProtos.has(route) ? codec.encode(route, json) : json.getBytes(StandardCharsets.UTF_8));
            if (!socket.send(pack(DATA, out.toByteArray()))) {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "request not sent: " + e);
            return false;
        }
        // Kept only after the package went out, so a failed send leaves no handler waiting.
        handlers.put(id, responseHandler);
        routes.put(id, route);
        return true;
    }

    /**
     * Only asks the socket to close; ready and socket stay set until onClosed or onFailure.
     */
    public void close() {
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Header is the type byte, then the body length in three big-endian bytes, so bodies must be
     * under 16 MiB. A 300-byte body gives 00 01 2C.
     */
    static byte[] pack(int type, byte[] body) {
        byte[] out = new byte[4 + body.length];
        out[0] = (byte) type;
        out[1] = (byte) (body.length >> 16);
        out[2] = (byte) (body.length >> 8);
        out[3] = (byte) body.length;
        System.arraycopy(body, 0, out, 4, body.length);
        return out;
    }

    @Override
    public void onConnected() {
        try {
            JSONObject sys = new JSONObject().put("type", "android").put("version", "0.0.1");
            // The user object is empty; the server answers with a HANDSHAKE package that onMessage
            // reads.
            JSONObject hello = new JSONObject().put("sys", sys).put("user", new JSONObject());
            socket.send(pack(HANDSHAKE, hello.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Log.e(TAG, "handshake not sent: " + e);
        }
    }

    @Override
    public void onMessage(ByteBuffer data) {
        // One WebSocket message may hold several packages; a tail under four bytes is dropped.
        while (data.remaining() >= 4) {
            int type = data.get();
            int length = (data.get() & 0xff) << 16 | (data.get() & 0xff) << 8 | (data.get() & 0xff);
            // A length beyond the bytes left is cut to what remains, so a short package is read in
            // part without throwing.
            byte[] body = new byte[Math.min(length, data.remaining())];
            data.get(body);
            // A bad package is logged and the loop goes on to the next.
            try {
                if (type == HANDSHAKE) {
                    onHandshake(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                } else if (type == HEARTBEAT && heartbeatMillis > 0) {
                    // Removing first keeps only one heartbeat pending; each server heartbeat
                    // pushes the next one an interval later.
                    handler.removeCallbacks(heartbeat);
                    handler.postDelayed(heartbeat, heartbeatMillis);
                } else if (type == DATA) {
                    onData(body);
                } else if (type == KICK) {
                    // Clearing the state waits until the socket reports it closed.
                    close();
                }
            } catch (Exception e) {
                Log.e(TAG, "bad package: " + e);
            }
        }
    }

    private void onHandshake(JSONObject answer) throws Exception {
        // Any code other than 200, a missing code included, closes the socket.
        if (answer.optInt("code") != 200) {
            Log.e(TAG, "handshake refused: " + answer);
            close();
            return;
        }
        JSONObject sys = answer.optJSONObject("sys");
        if (sys != null) {
            // The interval arrives in seconds: 3 becomes 3000 ms, and a missing or zero value
            // turns heartbeats off.
            heartbeatMillis = sys.optLong("heartbeat") * 1000;
            JSONObject dict = sys.optJSONObject("dict");
            // Codes are added to those already known; a missing dict adds none, and reset never
            // clears them.
            for (Iterator<String> it = dict == null ? null : dict.keys(); it != null && it.hasNext(); ) {
                String route = it.next();
                routeByCode.put(dict.getInt(route), route);
            }
            JSONObject protos = sys.optJSONObject("protos");
            if (protos != null) {
                // A missing side becomes an empty schema set, so that side's bodies go as JSON.
                clientProtos = protos.optJSONObject("client") != null ? protos.getJSONObject("client") : new JSONObject();
                serverProtos = protos.optJSONObject("server") != null ? protos.getJSONObject("server") : new JSONObject();
                codec.updateSchemas(clientProtos, serverProtos);
            }
        }
        // The ack goes out before ready is set, so no request can go ahead of it.
        socket.send(pack(HANDSHAKE_ACK, new byte[0]));
        ready = true;
        if (heartbeatMillis > 0) {
            handler.postDelayed(heartbeat, heartbeatMillis);
        }
        // Posted on each successful handshake, so once per connection.
        EventBus.getInstance().post(EventType.SECONDARY_STATE, SecondaryState.State.READY);
    }

    private void onData(byte[] message) throws Exception {
        int offset = 0;
        int flag = message[offset++];
        // Bits 1 to 3 of the flag hold the type; bit 0 says the route comes as a two-byte code.
        int type = flag >> 1 & 0x7;
        int id = 0;
        if (type == RESPONSE) {
            int start = offset;
            // Only finds where the varint id ends: it stops after the first byte whose high bit is
            // clear.
            while ((message[offset++] & 0x80) != 0) {
            }
            id = VarintCodec.decodeInt(java.util.Arrays.copyOfRange(message, start, offset));
        }
        String route;
        if (type == RESPONSE) {
            // Responses carry no route; it is the one recorded when the request was sent.
            route = routes.remove(id);
        } else if ((flag & 1) != 0) {
            // A big-endian two-byte code looked up in the handshake's dict; an unknown code gives
            // a null route.
            route = routeByCode.get((message[offset++] & 0xff) << 8 | (message[offset++] & 0xff));
        } else {
            int length = message[offset++] & 0xff;
            route = new String(message, offset, length, StandardCharsets.UTF_8);
            offset += length;
        }
        byte[] body = java.util.Arrays.copyOfRange(message, offset, message.length);
        // With a null route, or one the server schemas do not name, the body is read as UTF-8
        // text.
        String json = route != null && serverProtos.has(route) ? codec.decode(route, body) : new String(body, StandardCharsets.UTF_8);
        if (type == RESPONSE) {
            ResponseHandler responseHandler = handlers.remove(id);
            // An answer with no waiting handler, from an unknown id or one that arrives after
            // reset, is dropped.
            if (responseHandler != null) {
                responseHandler.onResponse(json);
            }
        } else if (type == PUSH) {
            KeyValuePair push = new KeyValuePair();
            push.value = route;
            push.key = json;
            EventBus.getInstance().post(EventType.PURCHASE_EVENT, push);
        }
    }

    @Override
    public void onClosed(int code, String reason) {
        reset();
    }

    @Override
    public void onFailure(String message) {
        Log.e(TAG, "connection failed: " + message);
        reset();
    }

    /**
     * Pending handlers are dropped without being called; route codes, schemas and nextId stay.
     */
    private void reset() {
        ready = false;
        socket = null;
        handler.removeCallbacks(heartbeat);
        handlers.clear();
        routes.clear();
    }
}
