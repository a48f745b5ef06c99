/*
 * Static log gate: debug, error and verbose write to android.util.Log only while the shared DEBUG
 * flag is true, which it is until setDebug(false) is called.
 */
package app.billing;

import android.util.Log;

class DebugLog {
    private static boolean DEBUG = true;

    public static void debug(String tag, String message) {
        if (!DEBUG) {
            return;
        }
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        if (!DEBUG) {
            return;
        }
        Log.e(tag, message);
    }

    /**
     * Changes the flag for every later call in the process.
     */
    public static void setDebug(boolean enabled) {
        DEBUG = enabled;
    }

    public static void verbose(String tag, String message) {
        if (!DEBUG) {
            return;
        }
        Log.v(tag, message);
    }
}
