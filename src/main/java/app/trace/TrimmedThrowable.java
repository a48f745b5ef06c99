/*
 * Snapshot of a throwable's localized message, class name and trimmed stack trace, built
 * recursively so each cause in the chain gets its own snapshot, trimmed independently with the
 * same trimmer.
 */
package app.trace;

public class TrimmedThrowable {

    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final TrimmedThrowable cause;

    public TrimmedThrowable(final Throwable throwable, final StackTraceTrimmer trimmer) {
        message = throwable.getLocalizedMessage();
        className = throwable.getClass().getName();
        stackTrace = trimmer.trim(throwable.getStackTrace());
        final Throwable t;
        if ((t = throwable.getCause()) != null) {
            cause = new TrimmedThrowable(t, trimmer);
        } else {
            cause = null;
        }
    }

}
