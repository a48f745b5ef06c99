/*
 * Tracks foreground sessions of an Android app. attach() registers a broadcast receiver and
 * activity lifecycle callbacks, then starts the first session. Every timestamp comes from now(),
 * which adds elapsed realtime since an anchor to a wall-clock base, so changes to the system clock
 * after anchoring do not distort durations. recordActivity reports foreground time since the last
 * checkpoint and reposts a timeout runnable on a shared handler, while resumeSessionIfExpired
 * opens a fresh session id once the gap exceeds the timeout plus a margin. sessionActive gates
 * duration reports and endSession, and both endSession and the receiver clear it.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.crypto.XorCipher;
import app.device.AppContextHolder;


public class SessionTracker {
    private final String TAG = XorCipher.decrypt(new byte[]{}, "");
    private boolean DEBUG = false;
    private Activity currentActivity;
    SessionListener listener;

    /**
     * Starts true, and newSession starts true, so the first startSession creates a session id.
     */
    boolean sessionActive = true;
    boolean newSession = true;
    private boolean resumed = false;
    private boolean stopped = false;
    private long resumeTime = 0;

    /**
     * Anchors for now(), captured at construction and re-captured by attach().
     */
    private long elapsedBase = SystemClock.elapsedRealtime();
    private long wallClockBase = System.currentTimeMillis();
    private List<Activity> activities = null;
    int activityCount = 0;
    private String sessionId = XorCipher.decrypt(new byte[]{}, "");
    private long sessionStartTime = 0;
    private final Random random = new Random();
    private long lastActivityTime = 0;
    /**
     * Posted as sessionTimeoutSeconds * 1000 ms; for example, 30 gives a 30 000 ms delay and an
     * expiry threshold of 40 000 ms in resumeSessionIfExpired.
     */
    private long sessionTimeoutSeconds = 30L;
    /**
     * Start timestamps keyed by activity code, kept in insertion order and removed as each code is
     * finished.
     */
    final Map<String, Long> startTimes = new LinkedHashMap<String, Long>();


    /**
     * Duration is now() minus the stored start, e.g. start 1 000 and now 4 500 give 3 500, and it
     * is forwarded only while the session is active.
     */
    final void finishTimedActivity(String activityCode) {
        try {
            if (!TextUtils.isEmpty(activityCode)) {
                // remove returns a Long; for a code with no stored start it is null, unboxing
                // throws, and the catch below drops the report.
                long startTime = startTimes.remove(activityCode);
                long duration = now() - startTime;
                if (listener != null) {
                    reportActivityDuration(sessionId, sessionStartTime, activityCode, startTime, duration);
                }
            }
        } catch (Exception e) {

        }

        // Runs even for an empty or unknown code, so the foreground checkpoint and the timeout are
        // still refreshed.
        recordActivity();
    }

    final void endSession(String reason) {
        if (!sessionActive) {
            return;
        }
        long time = now();
        if (listener != null) {
            // Measured from the last resume, not from sessionStartTime.
            long elapsed = time - resumeTime;
            logDebug(XorCipher.decrypt(new byte[]{}, "") + reason
                    + XorCipher.decrypt(new byte[]{}, "") + elapsed);
            listener.onSessionEnd(sessionId, sessionStartTime, elapsed);
        }
        // Cleared even without a listener, so any later call returns at the guard above.
        sessionActive = false;
    }

    /**
     * Compares the intent action against three values: the first only logs, the second closes a
     * checkpoint and marks the session inactive, and the third does nothing.
     */
    private class ScreenReceiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (XorCipher.decrypt(new byte[]{}, "").equals(action)) {
                Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            } else if (XorCipher.decrypt(new byte[]{}, "").equals(action)) {
                Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

                // Guard so the closing foreground time is reported only once per active session.
                if (sessionActive) {
                    recordActivity();
                }
                sessionActive = false;
            } else if (XorCipher.decrypt(new byte[]{}, "").equals(action)) {
            }
        }
    }


    private ScreenReceiver screenReceiver;

    public SessionTracker() {
    }


    private boolean isDebuggable(Context ctx) {
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    final void logDebug(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    final long now() {
        // Example: wall base 1 000 000, elapsed base 5 000 and elapsed now 8 000 give 1 003 000.
        return wallClockBase + (SystemClock.elapsedRealtime() - elapsedBase);
    }

    // re-anchors the elapsed and wall-clock bases used by now()
    private void resetClockBases() {
        elapsedBase = SystemClock.elapsedRealtime();
        wallClockBase = System.currentTimeMillis();
    }

    private void startSession() {
        // the session has effectively resumed
        resumeTime = now();

        // seed the random generator used for the session id
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());

        // only a new or expired session gets a new session id
        if (newSession) {
            // Concatenates the timestamp with a number from 0 to 999, e.g. 5000 and 42 give
            // "500042"; when newSession is false the existing id and start time are kept.
            sessionId = String.valueOf(resumeTime) + random.nextInt(1000);
            sessionStartTime = resumeTime;
        }
        // The next foreground duration counts from this resume.
        lastActivityTime = resumeTime;
        sessionActive = true;

        scheduleTimeout();
    }


    private boolean removeActivity(Activity activity) {
        if (activities == null || activities.size() <= 0) {
            return false;
        }
        // Returns false when the list is null or empty, otherwise whether the activity was
        // present.
        return activities.remove(activity);
    }

    private Activity topActivity() {
        if (activities == null || activities.size() <= 0) return null;
        // The last element is the most recently added activity.
        return activities.get(activities.size() - 1);
    }

    private void scheduleTimeout() {

        try {
            // Removing before posting keeps at most one pending timeout; handler failures are
            // swallowed.
            AppContextHolder.getHandler().removeCallbacks(timeoutRunnable);
        } catch (Exception e) {
        }

        try {
            AppContextHolder.getHandler().postDelayed(timeoutRunnable, sessionTimeoutSeconds * 1000);
        } catch (Exception e) {
        }
    }

    final void resumeSessionIfExpired() {
        // With 30 s the threshold is 40 000 ms, so a 41 000 ms gap starts a new session and 39 000
        // ms keeps the current one.
        if (now() - lastActivityTime > (sessionTimeoutSeconds + 10L) * 1000L) {//+10s margin for scheduling delays
            newSession = true;//lets create a new session
            startSession();
        }
    }

    // reports the foreground time since the last checkpoint and restarts the timeout
    final void recordActivity() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            long times = now();
            if (listener != null) {
                // lastActivityTime advances only when a listener exists, so without one the
                // measured gap keeps growing.
                long duration = times - lastActivityTime;
                listener.onForegroundTime(sessionId, sessionStartTime, lastActivityTime, duration);
                lastActivityTime = times;
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + duration);
            }
        } catch (Exception e) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));

            e.printStackTrace();
        }

        // Rescheduled even when reporting failed.
        scheduleTimeout();
    }


    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    final void startTracking() {
        logDebug(XorCipher.decrypt(new byte[]{}, "") + resumeTime);
        if (listener != null) {
            // Called before startSession, so the listener hears about the start before the session
            // id and start time are set.
            listener.onSessionStart();
        }
        startSession();

    }


    // set once attach() has completed
    private static boolean initialized = false;

    /**
     * Registers the screen receiver and the lifecycle callbacks and starts the first session.
     */
    public void attach(final Context app, SessionListener listener) {

        // The flag is static, so a second tracker instance is refused as well; it is set only at
        // the end, so attach can run again if an earlier step throws.
        if (initialized) {
            // avoid double initialisation
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        resetClockBases();

        screenReceiver = new ScreenReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(XorCipher.decrypt(new byte[]{}, ""));
        filter.addAction(XorCipher.decrypt(new byte[]{}, ""));
        filter.addAction(XorCipher.decrypt(new byte[]{}, ""));
        app.getApplicationContext().registerReceiver(screenReceiver, filter);


        // Requires the application context to be an Application, or the cast throws.
        final Application application = (Application) app.getApplicationContext();
        DEBUG = isDebuggable(app);
        if (activities != null) {
            activities.clear();
        }
        activities = new LinkedList<Activity>();
        // Set before startTracking so onSessionStart reaches this listener.
        this.listener = listener;

        startTracking();
        registerLifecycle(application);//track app on/off state
        // startSession already scheduled a timeout; posting again only replaces it because
        // scheduleTimeout removes first.
        scheduleTimeout();

        initialized = true;

    }

    /**
     * Reports how long a timed activity ran, unless the session is no longer active.
     *
     * @param sessionId        the current session id
     * @param sessionStartTime the timestamp at which the session started
     * @param activityCode     the activity code
     * @param startTime        the timestamp at which this activity code started
     * @param duration         how long the activity ran
     */
    private void reportActivityDuration(String sessionId, long sessionStartTime, String activityCode, long startTime, long duration) {
        // Durations that arrive while no session is active are dropped.
        if (!sessionActive) return;//session ended or not started

        this.listener.onActivityTimed(sessionId, sessionStartTime, activityCode, startTime, duration);
    }


    /**
     * Field initializers run before the constructor body, so the runnable exists before any
     * timeout is posted.
     */
    private final Runnable timeoutRunnable = new SessionTimeoutTask(this);


    private void onAppBackgrounded() {

    }

    private void onApplicationReady(Application app) {

    }


}
