/*
 * Delivers one binary frame to SocketClient on the client's handler. The ByteString is copied into
 * an array and wrapped, so the buffer starts at position 0 with limit equal to the frame length.
 */
package app.socket;

import okio.ByteString;

import java.nio.ByteBuffer;

class BinaryMessageRunnable implements Runnable {

    final ByteString payload;

    BinaryMessageRunnable(WebSocketListener listener, ByteString payload) {
        this.listener = listener;
        this.payload = payload;
    }


    final WebSocketListener listener;
        @Override
        public void run() {
            listener.client
                    .handleBinaryMessage(ByteBuffer
                            .wrap(payload
                                    .toByteArray()));
        }
    }
