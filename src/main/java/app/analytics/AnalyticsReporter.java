/*
 * Wraps the EventCounter analytics calls in static helpers for errors, plain events, valued events
 * and named timers. Timers keep their start times in a shared map. startTimer records the current
 * time, and stopTimer or stopTimerWithin later read and remove that time. The elapsed milliseconds
 * are reported as an event value only when they fall within the allowed range.
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

import com.appsflyer.EventCounter;

import java.util.HashMap;
import java.util.Map;

import app.crypto.XorCipher;

public class AnalyticsReporter {
    /**
     * Holds start times in epoch milliseconds, keyed by timer name; every access synchronizes on
     * the map itself.
     */
    private static final Map<String, Long> timers = new HashMap<String, Long>();

    public static void reportException(Context context, Throwable ex) {
        EventCounter.reportError(context, ex);
    }

    public static void sendMessage(Context context, String message, String label) {
        EventCounter.onEvent(context, message, label);
    }

    public static void logMessage(Context context, String message) {
        EventCounter.onEvent(context, message);
    }

    public static void recordStatus(Context context, String status) {
        EventCounter.reportError(context, status);
    }

    public static void trackEvent(Context context, String category, Map<String, String> data) {
        EventCounter.onEvent(context, category, data);
    }

    public static void trackEventIfInRange(Context context, String category, Map<String, String> data, int time, int timeInMs) {
        // time is reported only when it lies strictly between 0 and timeInMs. For example, time 0,
        // or time equal to timeInMs, is logged as an error with the category and time instead.
        if ( time > 0 && time < timeInMs)
            EventCounter.onEventValue(context, category, data, time);
        else
            Log.e(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + category + XorCipher.decrypt(new byte[]{}, "") + time);
    }

    public static void trackEventWithValue(Context context, String category, Map<String, String> data, int value) {
        EventCounter.onEventValue(context, category, data, value);
    }

    /**
     * Returns the elapsed milliseconds and removes the timer even when the value is not reported.
     * Returns 0 when no timer of that name is running or any exception occurs. Example: started at
     * 1000, now 4500 gives 3500 ms; 3500/1000 = 3 is below maxSeconds 5, so 3500 is sent as the
     * event value.
     */
    public static long stopTimerWithin(Context context, String timerName, int maxSeconds) {
        try {
            synchronized (timers) {
                Long timerStarts = timers.get(timerName);
                if (timerStarts != null) {
                    int duration = (int) (System.currentTimeMillis() - timerStarts);
                    if (duration > 0 && duration / 1000 < maxSeconds) {
                        trackEventWithValue(context, timerName, null, duration);
                    }
                    timers.remove(timerName);
                    return duration;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static long stopTimer(Context context, String timerName) {
        // 2147483 is Integer.MAX_VALUE divided by 1000, so nearly any positive int duration passes
        // the seconds check.
        return stopTimerWithin(context, timerName, 2147483);
    }

    public static void startTimer(Context context, String timerName) {
        synchronized (timers) {
            // Starting a name that is already running overwrites its earlier start time.
            timers.put(timerName, System.currentTimeMillis());
        }
    }
}
