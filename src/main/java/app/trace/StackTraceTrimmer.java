package app.trace;

/**
 * Implementations may return the input array itself when nothing needs trimming.
 */
public interface StackTraceTrimmer {

    /**
     * Trims the stack trace as needed
     *
     * @param stackTrace The original stack trace
     * @return A new stack trace
     */
    StackTraceElement[] trim(final StackTraceElement[] stackTrace);

}
