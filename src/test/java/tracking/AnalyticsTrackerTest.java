package tracking;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.crypto.XorCipher;

/** Ad revenue as Firebase events with thresholds (JSON keys are hidden: they read as ""). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private static final String KEY = XorCipher.decrypt(new byte[]{}, "");

    @Test
    public void revenueOverTheUsersThresholdsSendsTheThresholdEvents() throws Exception {
        // a fresh tracker: a user id that an earlier test set through the bridge stays in the singleton
        Field instance = AnalyticsTracker.class.getDeclaredField("instance");
        // The field is private, so reflection has to open it first; null as the target sets the
        // static field.
        instance.setAccessible(true);
        instance.set(null, null);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.init();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Counting from here leaves out whatever init itself logs.
        int before = firebase.events.size();

        // without the user's thresholds only the impression itself is logged
        tracker.trackPurchaseJson("{\"" + KEY + "\":0.5}");
        assertEquals(before + 1, firebase.events.size());

        // thresholds above the revenue: the impression, the revenue and the weighted revenue events
        tracker.setUserId("{\"" + KEY + "\":5}");
        tracker.trackPurchaseJson("{\"" + KEY + "\":0.5}");
        // The three revenue events come on top of the first impression: 1 + 3 = 4 more than
        // before.
        assertEquals(before + 4, firebase.events.size());

        // thresholds under it: the five threshold events besides
        tracker.setUserId("{\"" + KEY + "\":0.2}");
        tracker.trackPurchaseJson("{\"" + KEY + "\":0.5}");
        // Impression, revenue, weighted revenue and five threshold events make 8 more on top of
        // the earlier 4.
        assertEquals(before + 4 + 8, firebase.events.size());
    }
}
