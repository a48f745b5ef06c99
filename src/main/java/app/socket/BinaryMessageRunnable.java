package app.socket;

import app.message.Message;

import java.nio.ByteBuffer;

class BinaryMessageRunnable implements Runnable {

    final Message payload;

    BinaryMessageRunnable(WebSocketListener listener, Message payload) {
        this.listener = listener;
        this.payload = payload;
    }


    final WebSocketListener listener;
        @Override
        public void run() {
            listener.client
                    .sendBytes(ByteBuffer
                            .wrap(payload
                                    .toByteArray()));
        }
    }
