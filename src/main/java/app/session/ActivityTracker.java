/*
 * Tracks the app's activity lifecycle to keep session state on a SessionTracker up to date. Start
 * and stop events keep a count of started activities, and the session ends when that count reaches
 * zero. Each resume records a start time keyed by the activity's class name, and the matching
 * pause closes that timing. On pause a wall-clock time is saved through DeviceHelper. On resume
 * that value is read back, and a gap of more than 30 seconds marks a new session. Every callback
 * reads and writes the owner's fields, so the owner must be fully built before this tracker is
 * registered.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.analytics.AnalyticsReporter;
import app.device.AnalyticsSdk;
import app.device.AppContextHolder;
import app.device.DeviceHelper;

/**
 * Lifecycle callback handler for activity-level events.
 */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared with all callbacks, which read and change owner.listener, startTimes, activityCount,
     * sessionActive and newSession.
     */
    final SessionTracker owner;

    ActivityTracker(SessionTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Logs the created activity's class name after a prefix returned by XorCipher.decrypt.
        owner.logDebug(app.crypto.XorCipher.decrypt(new byte[]{}, "") + activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        owner.logDebug(app.crypto.XorCipher.decrypt(new byte[]{}, "") + activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The catch below is empty, so a failing listener or storage write is dropped silently and
        // the timing after the block still runs.
        try {
            if (owner.listener != null) {
                owner.listener.onActivityPaused(activity);
            }
            Log.v(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""));
            // Persist last-paused timestamp
            DeviceHelper.putLong(AppContextHolder.getContext(), app.crypto.XorCipher.decrypt(new byte[]{}, ""), System.currentTimeMillis());
        } catch (Exception _e) { }
        // The class name is the same key that onActivityResumed stores in startTimes, so
        // finishTimedActivity can close the timing that resume opened.
        String cls = activity.getComponentName().getClassName();
        owner.logDebug(app.crypto.XorCipher.decrypt(new byte[]{}, "") + cls);
        owner.finishTimedActivity(cls);
        // afterPause runs only after the timing for this class has been finished.
        if (owner.listener != null) {
            owner.listener.afterPause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            if (owner.listener != null) {
                owner.listener.onActivityResumed(activity);
            }
            Log.v(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""));
            // If nothing is stored, the default 0L makes diff equal the current epoch millis, far
            // above 30000, so the first resume counts as a new session.
            long pausedAt = DeviceHelper.getLong(AppContextHolder.getContext(), app.crypto.XorCipher.decrypt(new byte[]{}, ""), 0L);
            // For example, paused at 1,000,000 and resumed at 1,045,000 gives diff 45,000, which
            // is a new session; resumed at 1,020,000 gives 20,000, which is not.
            long diff = System.currentTimeMillis() - pausedAt;
            Log.v(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, "") + diff);
            owner.newSession = false;
            if (diff > 30_000) {
                // Paused for more than 30 seconds: start a new session
                AnalyticsSdk.logMapChecked(app.crypto.XorCipher.decrypt(new byte[]{}, ""), null, true, false);
                DeviceHelper.putLong(AppContextHolder.getContext(), app.crypto.XorCipher.decrypt(new byte[]{}, ""), System.currentTimeMillis());
                // A failure in startTimer is printed but still lets newSession become true.
                try {
                    AnalyticsReporter.startTimer(AppContextHolder.getContext(), app.crypto.XorCipher.decrypt(new byte[]{}, ""));
                    Log.v(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""));
                } catch (Exception _ex) {
                    _ex.printStackTrace();
                }
                owner.newSession = true;
            }
        } catch (Exception _e) {
            _e.printStackTrace();
        }

        String cls = activity.getComponentName().getClassName();
        owner.logDebug(app.crypto.XorCipher.decrypt(new byte[]{}, "") + cls);
        // Overwrites any earlier start time for the same class with owner.now().
        owner.startTimes.put(cls, owner.now());
        // startTracking runs only when no session is active, but resumeSessionIfExpired runs on
        // every resume.
        if (!owner.sessionActive) {
            owner.startTracking();
        }
        owner.resumeSessionIfExpired();

        // Keep the started-activity counter from staying negative
        if (owner.activityCount < 0) {
            // The count goes negative when a stop is counted without a matching start, and the
            // zero check in onActivityStopped would then never match.
            owner.activityCount = 0;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        owner.logDebug(app.crypto.XorCipher.decrypt(new byte[]{}, "") + activity.getComponentName().getClassName());
        // Paired with the decrement in onActivityStopped, so the count equals started activities
        // minus stopped ones.
        owner.activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        owner.logDebug(app.crypto.XorCipher.decrypt(new byte[]{}, "") + activity.getComponentName().getClassName());
        owner.activityCount--;
        // Only the step down to exactly zero ends the session. For example, going from 1 to 0 ends
        // it, while going from 0 to -1 does not.
        if (owner.activityCount == 0) {
            owner.endSession(app.crypto.XorCipher.decrypt(new byte[]{}, ""));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no-op
    }
}
