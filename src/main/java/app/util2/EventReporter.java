/*
 * Forwards events and errors to EventCounter and times named events with a shared map from name to
 * start time in milliseconds. startTimer records a start, and a later stopTimer for the same name
 * computes the elapsed time, reports it when in bounds and removes the entry.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import app.crypto.XorCipher;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    /**
     * Guarded by synchronizing on the map itself, and a second startTimer for the same name
     * overwrites the earlier start.
     */
    private static final Map<String, Long> startTimes = new HashMap();

    public static void reportError(Context applicationContext, Throwable throwable) {
        com.appsflyer.EventCounter.reportError(applicationContext, throwable);
    }

    public static void logEvent(Context applicationContext, String content, String label) {
        com.appsflyer.EventCounter.onEvent(applicationContext, content, label);
    }

    public static long stopTimer(Context applicationContext, String content, int maxSecToResend) {
        try {
            synchronized (startTimes) {
                Long startTime = startTimes.get(content);
                if (startTime != null) {
                    // Example: a start at 1000 and a stop at 4500 give 3500 ms, and with
                    // maxSecToResend 5, 3500/1000 = 3 is below 5, so 3500 is reported.
                    int length = (int) (System.currentTimeMillis() - startTime);
                    if (length > 0 && length / 1000 < maxSecToResend) {
                        trackEventWithValue(applicationContext, content, null, length);
                    }
                    // The entry is removed and the time returned even when not reported, while an
                    // unknown name or any exception returns 0.
                    startTimes.remove(content);
                    return length;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static void reportOpen(Context applicationContext, String s) {
        com.appsflyer.EventCounter.onEvent(applicationContext, s);
    }

    public static void startTimer(Context applicationContext, String content) {
        synchronized (startTimes) {
            startTimes.put(content, System.currentTimeMillis());
        }
    }

    public static void reportClose(Context applicationContext, String s) {
        com.appsflyer.EventCounter.reportError(applicationContext, s);
    }

    public static long stopTimerUnbounded(Context applicationContext, String content) {
        // 2147483 is Integer.MAX_VALUE / 1000, so the seconds check passes for any positive
        // elapsed time under 2147483000 ms.
        return stopTimer(applicationContext, content, 2147483);
    }

    public static void trackEvent(Context applicationContext, String content, Map<String, String> eventValues) {
        com.appsflyer.EventCounter.onEvent(applicationContext, content, eventValues);
    }

    public static void trackEventWithValue(Context applicationContext, String content, Map<String, String> eventValues, int value) {
        com.appsflyer.EventCounter.onEventValue(applicationContext, content, eventValues, value);
    }

    public static void trackEventInRange(Context applicationContext, String content, Map<String, String> eventValues, int value, int maxSecToResend) {
        // Unlike stopTimer, value is compared with maxSecToResend directly, with no division by
        // 1000, and rejected values are logged and dropped.
        if (value <= 0 || value >= maxSecToResend) {
            Log.e(XorCipher.decrypt(new byte[0], ""), XorCipher.decrypt(new byte[0], "") + content + XorCipher.decrypt(new byte[0], "") + value);
            return;
        }
        com.appsflyer.EventCounter.onEventValue(applicationContext, content, eventValues, value);
    }
}
