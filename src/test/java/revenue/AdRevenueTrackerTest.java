package revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.ad.AdUtils;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.XorCipher;
import app.util2.AppHelper;

/** Ad revenue as Facebook app events (the revenue JSON's key and the prefs keys are hidden: they read as ""). */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueTrackerTest {
    private static final String KEY = XorCipher.decrypt(new byte[]{}, "");

    @Test
    public void eachPaidImpressionIsSentWithItsValueAndAddedUp() {
        AdRevenueTracker tracker = AdRevenueTracker.getInstance();
        // The event list is shared across tests, so counts are compared against its size before
        // the call.
        tracker.init();
        AppEventsLogger facebook = AdUtils.getFacebookEvents();
        int sent = facebook.events.size();

        tracker.trackFromJson("{\"" + KEY + "\":0.5}");
        assertEquals(sent + 1, facebook.events.size());
        // The value sent is the reported revenue times 7.85, so 0.5 gives 3.925.
        assertEquals(0.5 * 7.85, facebook.events.get(sent).value, 1e-4);
        // Each paid impression also adds to a running total kept in the app's preferences.
        assertTrue(AppHelper.getFloat(AdUtils.getContext(), AdRevenueTracker.totalRevenueKey, 0f) > 0f);
    }

    @Test
    public void noRevenueOrABadReportSendsNothing() {
        AdRevenueTracker tracker = AdRevenueTracker.getInstance();
        AppEventsLogger facebook = AdUtils.getFacebookEvents();
        int sent = facebook.events.size();
        // Zero revenue, a non-numeric value and unparsable text each send nothing and do not
        // throw.
        tracker.trackFromJson("{\"" + KEY + "\":0}");
        tracker.trackFromJson("{\"" + KEY + "\":\"x\"}");
        tracker.trackFromJson("not json");
        assertEquals(sent, facebook.events.size());
    }
}
