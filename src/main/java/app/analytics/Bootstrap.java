package app.analytics;

import android.content.Context;
import android.util.Log;

import com.appsflyer.e_2;

import java.util.HashMap;
import java.util.Map;

import app.crypto.XorCipher;

public class Bootstrap {
    private static final Map<String, Long> timers = new HashMap<String, Long>();

    public static void reportException(Context context, Throwable ex) {
        e_2.a(context, ex);
    }

    public static void sendMessage(Context context, String message, String label) {
        e_2.c(context, message, label);
    }

    public static void logMessage(Context context, String message) {
        e_2.o(context, message);
    }

    public static void recordStatus(Context context, String status) {
        e_2.q(context, status);
    }

    public static void trackEvent(Context context, String category, Map<String, String> data) {
        e_2.a(context, category, data);
    }

    public static void trackEventIfInRange(Context context, String category, Map<String, String> data, int time, int timeInMs) {
        if ( time > 0 && time < timeInMs)
            e_2.a(context, category, data, time);
        else
            Log.e(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + category + XorCipher.decrypt(new byte[]{}, "") + time);
    }

    public static void trackEventWithValue(Context context, String category, Map<String, String> data, int value) {
        e_2.a(context, category, data, value);
    }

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
        return stopTimerWithin(context, timerName, 2147483);
    }

    public static void startTimer(Context context, String timerName) {
        synchronized (timers) {
            timers.put(timerName, System.currentTimeMillis());
        }
    }
}
