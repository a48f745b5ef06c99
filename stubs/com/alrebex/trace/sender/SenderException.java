// Stand-in for the RX SDK's renamed crash-report library: a report that could not be sent.
package com.alrebex.trace.sender;

public class SenderException extends Exception {
    public SenderException(String message, Throwable cause) {
        super(message, cause);
    }
}
