package app.socket;

import http.BaseSocketListener;
import http.Response;
import http.Task;

import android.util.Log;

import app.annotation.NotNull;
import app.annotation.Nullable;
import app.crypto.XorCipher;
import app.message.Message;

class WebSocketListener extends BaseSocketListener {
    WebSocketListener(SocketClient client) {
        this.client = client;
    }

    final SocketClient client;


    @Override
    public void onOpen(
            @NotNull Task websocket
            , @NotNull Response response) {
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
            @NotNull Task websocket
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
        client.getHandler()
                .post(new ClosedRunnable(this, code, reason));
    }


    @Override
    public void onMessage(
            @NotNull Task webSocket,
            @NotNull String text) {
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
    public void onMessage(Task webSocket, Message bytes) {
        Log.v(XorCipher
                .decrypt(new byte[] {}, "")
                , XorCipher
                .decrypt(new byte[] {}, ""));
        Log.v(XorCipher
                        .decrypt(new byte[] {}, "")
                , bytes + "");
        client.getHandler()
                .post(new BinaryMessageRunnable(this, bytes));
    }

    @Override
    public void onClosed(@NotNull Task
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
        client.getHandler()
                .post(new ErrorRunnable(this, code, reason));
    }

    @Override
    public void onFailure(@NotNull Task websocket,
                          @NotNull Throwable t,
                          @Nullable Response response) {
        Log.v(XorCipher.decrypt(new byte[] {}, ""),
                XorCipher
                        .decrypt(new byte[] {}, ""));


        client
                .getHandler()
                .post(new EmptyMessageRunnable(this));
    }


}
