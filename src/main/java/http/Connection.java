package http;

import java.net.Socket;

public interface Connection {
  /**
   * Returns the socket that this connection uses.
   */
  Socket socket();

  /**
   * Returns the handshake of this connection, or null if there is none.
   */
  @nullness.Nullable
  Handshake getHandshake();

  Protocol getProtocol();

  Request getRequest();
}
