package app.socket;

import app.crypto.XorCipher;

class EmptyMessageRunnable implements Runnable {
    EmptyMessageRunnable(WebSocketListener listener) {
        this.listener = listener;
    }

    final WebSocketListener listener;
        @Override
        public void run() {
            listener.client
                    .handleMessage(XorCipher
                            .decrypt(new byte[] {}, ""));
        }
    }
