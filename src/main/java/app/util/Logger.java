/*
 * Static switch around android.util.Log: debug and verbose print at debug level only while
 * enabled, and verbose goes through debug, so both obey one flag.
 */
package app.util;

import android.util.Log;

public class Logger {

    private static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void verbose(String logtag, String message) {
        if (enabled) {
            Logger.debug(logtag, message);
        }
    }
}
