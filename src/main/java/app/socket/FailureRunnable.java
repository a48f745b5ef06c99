/*
 * Reports a socket failure to the client on its handler thread with a fixed decoded message; the
 * underlying Throwable is not passed on.
 */
package app.socket;

import app.crypto.XorCipher;

class FailureRunnable implements Runnable {
    FailureRunnable(WebSocketListener listener) {
        this.listener = listener;
    }

    final WebSocketListener listener;
        @Override
        public void run() {
            listener.client
                    .handleFailure(XorCipher
                            .decrypt(new byte[] {}, ""));
        }
    }
