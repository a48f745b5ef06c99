/*
 * Runs on the client's handler after the socket has fully closed. It marks the client DISCONNECTED
 * before calling handleClosed with the close code and reason.
 */
package app.socket;

class ClosedRunnable implements Runnable {

    final int code;
    final String reason;

    ClosedRunnable(WebSocketListener listener, int code, String reason) {
        this.listener = listener;
        this.code = code;
        this.reason = reason;
    }

    final WebSocketListener listener;
        @Override
        public void run() {
            SocketClient.setState(
                    listener.client, SocketClient.SocketEvent.DISCONNECTED);
            listener.client
                    .handleClosed(code, reason);
        }
    }
