/*
 * Finds the app's foreground Activity and its Application through reflection on the platform's
 * hidden ActivityThread, caching results in public static fields. getCurrentActivity reads the
 * thread's per-activity records; getContext prefers that activity and falls back to the
 * Application, which getCurrentApplication resolves once and then reuses.
 */
package app.ui;

import app.errors.SdkException;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

public final class AppContextHolder {

    public static Application application;
    /**
     * Last activity found by getCurrentActivity; returned again when several activities exist but
     * none is resumed.
     */
    public static Activity currentActivity;

    public static Activity getCurrentActivity() {
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Object at = activityThread.getMethod("currentActivityThread").invoke(null);

            Field mActivities = activityThread.getDeclaredField("mActivities");
            mActivities.setAccessible(true);

            // Each value is a per-activity record holding an activity field and a paused flag.
            Map<Object, Object> m = (Map<Object, Object>) mActivities.get(at);
            if (m != null && m.size() > 0) {
                // With a single record, its activity is taken without checking the paused flag.
                if (m.size() == 1) {
                    Object mActivityRecord = m.values().toArray()[0];
                    Field activityField = mActivityRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField.get(m.values().toArray()[0]);
                    return currentActivity;
                } else {
                    // Takes the first record that is not paused; map iteration order decides which
                    // one wins if several are running.
                    for (Object e : m.values()) {
                        Class mActivityRecordClass = e.getClass();
                        Field pausedField = mActivityRecordClass.getDeclaredField("paused");
                        pausedField.setAccessible(true);
                        if (!pausedField.getBoolean(e)) {
                            Field activityField = mActivityRecordClass.getDeclaredField("activity");
                            activityField.setAccessible(true);
                            currentActivity = (Activity) activityField.get(e);
                            return currentActivity;
                        }
                    }
                    // No resumed activity found: fall back to the last known one
                    return currentActivity;
                }
            }
            // An empty or missing record map yields null, which getContext turns into the
            // Application fallback.
            return null;
        } catch (Throwable e) {
            Log.e("GalveDexSDK", "getCurrentActivity error", e);
            throw new SdkException();
        }
    }

    public static Context getContext() {
        Activity currentActivity = AppContextHolder.getCurrentActivity();
        return currentActivity != null ? currentActivity : AppContextHolder.getCurrentApplication();
    }

    public static Application getCurrentApplication() {
        try {
            // Resolved once and cached; a failed lookup returns null and leaves the field unset,
            // so the next call tries again.
            if (application == null) {
                Object currentApplication =
                        Class.forName("android.app.ActivityThread")
                                .getMethod("currentApplication")
                                .invoke((Object) null);
                application = (Application) currentApplication;
            }

            return application;
        } catch (Throwable e) {
            Log.e("ApplicationContextUtil", "getCurrentApplication error", e);
            return null;
        }
    }
}
