/*
 * Single-method callback through which a token string is handed back to the caller.
 */
package app.ads4;

public interface TokenCallback {
    void onToken(String token);
}
