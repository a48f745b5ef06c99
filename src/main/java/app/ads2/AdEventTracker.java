/*
 * Counts app launches in storage reached through AppHelper under the static key strings, and
 * reports chosen counts as analytics events. onLaunch drives everything: prepare stores the
 * first-launch time, fills the allowed counts and fetches Firebase. Then the per-window launch
 * counter is reset when a day has passed, both counters are bumped, and threshold events go to the
 * attribution tracker and the Facebook logger. trackEarlyEvent and trackMilestones(true) follow,
 * while checkMilestones lets callers trigger the second-day milestone report without counting a
 * launch. The single INSTANCE holds only allowedEvents and the Firebase handle, so the counters
 * survive restarts.
 */
package app.ads2;

import app.crypto.XorCipher;

import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AttributionTracker;
import com.appsflyer.ad.AdUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

import app.device.AnalyticsSdk;
import app.util2.AppHelper;

public class AdEventTracker {
    private final String TAG = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Keys for values kept through AppHelper; they are assigned in the static block below, and
     * eventCount is public so other code can read the same stored total.
     */
    private static String lastCheckTime = "";
    private static String firstLaunchTime = "";
    private static String launchCount = "";
    public static String eventCount = "";
    private static String dayCounter = "";
    private static String milestonesSent = "";
    /**
     * Launch counts that trackEarlyEvent may report; null until prepare fills it with 3, 5, 8 and
     * 12, and trackEarlyEvent returns while it is null.
     */
    private Set<Integer> allowedEvents;
    private static final AdEventTracker INSTANCE;
    /**
     * Set lazily by init; every Firebase report returns early while it is null, so nothing is
     * logged before init or onLaunch has run.
     */
    private FirebaseAnalytics firebaseAnalytics = null;

    static {
        lastCheckTime = XorCipher.decrypt(new byte[]{}, "");
        firstLaunchTime = XorCipher.decrypt(new byte[]{}, "");
        launchCount = XorCipher.decrypt(new byte[]{}, "");
        eventCount = XorCipher.decrypt(new byte[]{}, "");
        dayCounter = XorCipher.decrypt(new byte[]{}, "");
        milestonesSent = XorCipher.decrypt(new byte[]{}, "");
        // The one instance, handed out by getInstance; the private constructor keeps any other
        // from being created.
        INSTANCE = new AdEventTracker();
    }

    private AdEventTracker() {
    }

    // Reports selected launch counts reached on the first day
    private void trackEarlyEvent(int launches) {

        if (firebaseAnalytics == null) return;

        if (allowedEvents == null || !allowedEvents.contains(launches)) {
            return;
        }

        // Only within the first 24 hours after the stored first launch; daysSinceFirstLaunch also
        // gives 0 when no first launch is stored. The count passed in is the per-window launch
        // count from onLaunch.
        if (daysSinceFirstLaunch() != 0) return;

        switch (launches) {
            case 3:
                firebaseAnalytics.logEvent(XorCipher.decrypt(new byte[]{}, ""), null);
                break;
            case 5:
                firebaseAnalytics.logEvent(XorCipher.decrypt(new byte[]{}, ""), null);
                break;
            case 8:
                firebaseAnalytics.logEvent(XorCipher.decrypt(new byte[]{}, ""), null);
                break;
            case 12:
                firebaseAnalytics.logEvent(XorCipher.decrypt(new byte[]{}, ""), null);
                break;
        }
    }

    // Counts launches on the first day and reports the reached milestones once on the second day
    private void trackMilestones(boolean actLaunch) {

        // Works only on day 0 and day 1; from day 2 on it returns at once.
        long days = daysSinceFirstLaunch();
        if (days > 1) return;

        if (firebaseAnalytics == null) return;

        int actualLaunches = AppHelper.getInt(AdUtils.getContext(), dayCounter, 0);

        // On day 0 a real launch only bumps dayCounter, a counter separate from launchCount and
        // never reset here, and returns before any reporting; four day-0 launches leave it at 4.
        if (days == 0 && actLaunch) {

            int todayKey = actualLaunches + 1;
            AppHelper.putInt(AdUtils.getContext(), dayCounter, todayKey);
            return;
        }

        // With fewer than three day-0 launches no milestone is reached; milestonesSent stays
        // unset, so later calls keep returning here.
        if (actualLaunches < 3) return;

        if (days == 1 && !AppHelper.getBoolean(AdUtils.getContext(), milestonesSent, false)) {
            String eventName;

            int[] milestones = {3, 5, 8, 12, 15, 20, 25};

            // Every milestone at or below the count is logged, not only the highest: 9 launches
            // logs the events for indices 0, 1 and 2 (3, 5 and 8).
            for (int i = 0; i < milestones.length; i++) {
                if (actualLaunches >= milestones[i]) {
                    switch (i) {
                        case 0:
                            eventName = XorCipher.decrypt(new byte[]{}, "");
                            break;
                        case 1:
                            eventName = XorCipher.decrypt(new byte[]{}, "");
                            break;
                        case 2:
                            eventName = XorCipher.decrypt(new byte[]{}, "");
                            break;
                        case 3:
                            eventName = XorCipher.decrypt(new byte[]{}, "");
                            break;
                        case 4:
                            eventName = XorCipher.decrypt(new byte[]{}, "");
                            break;
                        case 5:
                            eventName = XorCipher.decrypt(new byte[]{}, "");
                            break;
                        case 6:
                            eventName = XorCipher.decrypt(new byte[]{}, "");
                            break;
                        default:
                            eventName = "";
                            break;

                    }
                    firebaseAnalytics.logEvent(eventName, null);
                }
            }

            // Set after the loop so the day-1 report happens once; later calls see the flag and
            // skip.
            AppHelper.putBoolean(AdUtils.getContext(), milestonesSent, true);
        }
    }

    private long daysSinceFirstLaunch() {
        long firstLaunch = AppHelper.getLong(AdUtils.getContext(), firstLaunchTime, 0);
        if (firstLaunch == 0) return 0;
        // Integer division floors to whole days: 30 hours after first launch gives 1, 23 hours
        // gives 0.
        return (System.currentTimeMillis() - firstLaunch) / (1000 * 60 * 60 * 24);
    }

    public static AdEventTracker getInstance() {
        return INSTANCE;
    }

    private void prepare() {
        // Stores the first-launch time only once; later calls keep the original value that
        // daysSinceFirstLaunch measures from.
        if (AppHelper.getLong(AdUtils.getContext(), firstLaunchTime, 0) == 0) {
            AppHelper.putLong(AdUtils.getContext(), firstLaunchTime, System.currentTimeMillis());
        }

        if (allowedEvents == null) {
            allowedEvents = new HashSet<>();
            allowedEvents.add(3);
            allowedEvents.add(5);
            allowedEvents.add(8);
            allowedEvents.add(12);
        }

        init();
    }

    // Returns true once a full day has passed and moves the stored check time forward by whole days
    private boolean isDailyWindowExpired() {
        long lastCheck = AppHelper.getLong(AdUtils.getContext(), lastCheckTime, 0);
        long currentTime = System.currentTimeMillis();

        // Compares whole hours since the epoch, so the window can close slightly early: a last
        // check at 10:30 and now 10:05 the next day are 23 hours 35 minutes apart but 24
        // hour-steps, which returns true.
        int currentHour = (int) (currentTime / (3600 * 1000));
        int lastCheckHour = (int) (lastCheck / (3600 * 1000));
        int hoursDiff = currentHour - lastCheckHour;
        int daysDiff = hoursDiff / 24;

        if (daysDiff >= 1) {
            // Moves the stored time forward by whole days from the old value rather than to now,
            // keeping the window on the same time of day.
            long savedTime = lastCheck + (24 * daysDiff * 60 * 60 * 1000L);

            // With nothing stored, lastCheck is 0 and the difference is many days, so the first
            // call returns true and starts the window at the current time.
            if (lastCheck == 0) {
                savedTime = currentTime;
            }
            AppHelper.putLong(AdUtils.getContext(), lastCheckTime, savedTime);

            return true;
        } else {
            return false;
        }
    }

    public void checkMilestones() {
        trackMilestones(false);
    }

    public void onLaunch() {
        try {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));

            prepare();

            // Reset before the increment, so the first launch of a new window counts as 1.
            if (isDailyWindowExpired()) {
                AppHelper.putInt(AdUtils.getContext(), launchCount, 0);
            }

            int launches = AppHelper.getInt(AdUtils.getContext(), launchCount, 0);
            launches = launches + 1;
            AppHelper.putInt(AdUtils.getContext(), launchCount, launches);

            // Lifetime total, never reset in this class, unlike launchCount.
            int totalEvents = AppHelper.getInt(AdUtils.getContext(), eventCount, 0);
            totalEvents = totalEvents + 1;
            AppHelper.putInt(AdUtils.getContext(), eventCount, totalEvents);

            // Tied to the per-window count, so these can fire again in each new window that
            // reaches 5 or 8 launches.
            if (launches == 5) {
                AttributionTracker.trackEvent(XorCipher.decrypt(new byte[]{}, ""));
            }

            if (launches == 8) {
                AttributionTracker.trackEvent(XorCipher.decrypt(new byte[]{}, ""));
            }

            // Separate try so a failure while building this event still lets trackEarlyEvent and
            // trackMilestones run.
            try {
                // Fires only when the lifetime total equals exactly 8 and a Facebook logger is
                // available; if the logger is missing at that launch, the event is not retried.
                if (totalEvents == 8) {
                    if (AdUtils.getFacebookEvents() != null) {
                        // Reads a stored float, 0 when absent, and reports it scaled by 7.85
                        // together with the IDs from AnalyticsSdk and the current time.
                        float ecpmEvent = AppHelper.getFloat(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""), 0.0f);
                        Bundle params = new Bundle();
                        params.putString(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
                        params.putFloat(XorCipher.decrypt(new byte[]{}, ""), ecpmEvent * 7.85F);
                        params.putString(XorCipher.decrypt(new byte[]{}, ""), AnalyticsSdk.getIDFA());
                        params.putString(XorCipher.decrypt(new byte[]{}, ""), AnalyticsSdk.getUid());
                        params.putLong(XorCipher.decrypt(new byte[]{}, ""), System.currentTimeMillis());
                        AdUtils.getFacebookEvents().logEvent(XorCipher.decrypt(new byte[]{}, ""), params);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            trackEarlyEvent(launches);

            trackMilestones(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        // Fetches the Firebase instance only once; public so callers can enable Firebase reporting
        // before the first onLaunch.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(AdUtils.getContext());
        }
    }

}
