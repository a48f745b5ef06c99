/*
 * Receives OkHttp WebSocket callbacks for one SocketClient, logs them, and hands the work to the
 * client's handler by posting one small runnable per event. Open, binary message, closing, closed
 * and failure each map to a runnable that updates client state or calls the matching handle
 * method; text frames are only logged. OkHttp calls these methods on its own thread, so posting
 * them keeps every client update on the handler's thread.
 */
package app.socket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.crypto.XorCipher;

class WebSocketListener extends okhttp3.WebSocketListener {
    WebSocketListener(SocketClient client) {
        this.client = client;
    }

    /**
     * Client whose endpoint is logged and whose handler receives every posted runnable.
     */
    final SocketClient client;


    @Override
    public void onOpen(
            @NotNull WebSocket websocket
            , @NotNull Response response) {
        // Logs the endpoint and the handshake response's status message before handing off.
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                , XorCipher
                .decrypt(new byte[] {}, "") +
                        client.endpoint);
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                , response.message());
        client.getHandler()
                .post(new ConnectedRunnable(this));
    }

    @Override
    public void onClosing(
            @NotNull WebSocket websocket
            , int code
            , @NotNull String reason) {
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                , XorCipher
                .decrypt(new byte[] {}, ""));
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                , XorCipher
                .decrypt(new byte[] {}, "") +
                        code +
                        XorCipher
                                .decrypt(new byte[] {}, "") +
                        reason);
        // Posts the closing code and reason, so the client is marked disconnected as soon as the
        // peer begins to close.
        client.getHandler()
                .post(new ClosingRunnable(this, code, reason));
    }


    @Override
    public void onMessage(
            @NotNull WebSocket webSocket,
            @NotNull String text) {
        // Text frames stop here: they are logged and nothing is posted to the client.
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                , XorCipher
                .decrypt(new byte[] {}, ""));
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                ,
                text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                , XorCipher
                .decrypt(new byte[] {}, ""));
        Log.v(XorCipher
                        .decrypt(new byte[] {}, "")
                , bytes + "");
        // The ByteString is passed as is; conversion to a ByteBuffer happens later on the handler
        // thread.
        client.getHandler()
                .post(new BinaryMessageRunnable(this, bytes));
    }

    @Override
    public void onClosed(@NotNull WebSocket
                                 webSocket
            , int code
            , @NotNull String reason) {
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                , XorCipher
                .decrypt(new byte[] {}, ""));
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                , XorCipher
                .decrypt(new byte[] {}, "") +
                        code +
                        XorCipher
                                .decrypt(new byte[] {}, "") +
                        reason);
        // Posted after the close handshake completes; the client is set to DISCONNECTED and
        // handleClosed runs again, as on closing.
        client.getHandler()
                .post(new ClosedRunnable(this, code, reason));
    }

    @Override
    public void onFailure(@NotNull WebSocket websocket,
                          @NotNull Throwable t,
                          @Nullable Response response) {
        // The Throwable and any response are neither logged nor forwarded; only a fixed message
        // reaches the client.
        Log.v(XorCipher.decrypt(new byte[] {}, ""),
                XorCipher
                        .decrypt(new byte[] {}, ""));


        client
                .getHandler()
                .post(new FailureRunnable(this));
    }


}
