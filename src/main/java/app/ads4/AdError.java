/*
 * Fixed set of ad display failures, each carrying a human-readable message string.
 */
package app.ads4;

public enum AdError {

    GENERIC_SHOW_ERROR("Generic Error"),
    EXPIRED_AD_ERROR("Expired Ad Error");

    public final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
