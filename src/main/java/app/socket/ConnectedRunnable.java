/*
 * Runs on the client's handler once the socket opens. It sets the state to CONNECTED before
 * handleConnected, so the client already sees itself connected inside that callback.
 */
package app.socket;

class ConnectedRunnable implements Runnable {
    ConnectedRunnable(WebSocketListener listener) {
        this.listener = listener;
    }
    final WebSocketListener listener;
        @Override
        public void run() {
            SocketClient.setState(
                    listener.client, SocketClient.SocketEvent.CONNECTED);
            listener.client
                    .handleConnected();
        }
    }
