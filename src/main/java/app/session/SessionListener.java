/*
 * Callbacks a session tracker uses to report session start, end and timeout, foreground time,
 * timed activity durations, and activity pause and resume; afterPause has an empty default.
 */
package app.session;

import android.app.Activity;

public interface SessionListener {

    public void onSessionStart();

    public void onForegroundTime(String sessionId, long sessionStart , long time , long elapsedTime);
    /**
     * The time argument is the timestamp at which the activity code started, and activityDuration
     * is measured from it in milliseconds.
     */
    public void onActivityTimed(String sessionId, long sessionStart , String activityCode , long time , long activityDuration);
    public void onSessionEnd(String sessionId, long sessionStart , long elapsedTime);
    public void onSessionTimeout();
    public void onActivityPaused(Activity activity);
    public void onActivityResumed(Activity activity);

    /** After an activity's pause has been handled. */
    default void afterPause() {
    }

}
