package app.errors;

/** Thrown when the SDK cannot reach the app's state (see app.ui.AppContextHolder). */
public class SdkException extends RuntimeException {
    /** The error code that goes with this exception. */
    public static int errorCode;
}
