package http;

import java.net.Socket;

import javax.annotation.Nullable;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;

public interface Connection {
  /**
   * Returns the socket that this connection uses.
   */
  Socket socket();

  /**
   * Returns the handshake of this connection, or null if there is none.
   */
  @Nullable
  Handshake getHandshake();

  Protocol getProtocol();

  Request getRequest();
}
