package ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.crypto.XorCipher;
import app.util2.AppHelper;
import callback.AdListener;
import com.appsflyer.SdkSettings;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // The singleton's listener is replaced before each test, so events holds only what the
        // current test triggers.
        AdManager.getInstance().setListener(new AdListener() {
            public void onLoaded(String json) { events.add("loaded"); }
            public void onClicked(String json) { events.add("clicked"); }
            public void onRewarded(String json) { events.add("rewarded"); }
            public void onDismissed(String json) { events.add("dismissed"); }
        });
    }

    // The ad's keys are hidden strings, so loadAds reads its title under the same key as its id: the title is
    // never empty, and AdImageView's ellipsize name is hidden too. The icon is driven here with an empty title.
    private FloatingAd urlAd(String id) {
        FloatingAd ad = new FloatingAd();
        ad.config = new AdInfo();
        ad.config.id = id;
        ad.config.type = XorCipher.decrypt(new byte[]{}, "");
        ad.config.url = "https://promo.test/" + id;
        // The capper is keyed by the ad id, so its show count is stored under that id.
        ad.statsTracker = new AdCapper(activity, id);
        return ad;
    }

    @Test
    public void iconShowsClickOpensTheUrlAndCloseRemovesIt() {
        FloatingAd ad = urlAd("icon");
        // Width 120 and height 80, placed at x 10 and y 20.
        ad.attachAd(activity, 120, 80, 10, 20);

        FrameLayout overlay = ad.overlayLayout;
        // The overlay goes into the activity's content view with the ad view as its first child.
        assertSame(content, overlay.getParent());
        assertSame(ad.adView, overlay.getChildAt(0));
        assertEquals(10f, ad.adView.getX(), 0f);
        assertEquals(20f, ad.adView.getY(), 0f);
        // Attaching counts one show in preferences under the prefix plus the ad id.
        assertEquals(1, AppHelper.getInt(activity, XorCipher.decrypt(new byte[]{}, "") + "icon", 0));

        // A click starts an ACTION_VIEW intent for the ad's url.
        ad.adView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://promo.test/icon", opened.getDataString());

        ad.removeViews();
        assertEquals(null, overlay.getParent());
        // a show reports under onDismissed and a click under onLoaded, as FloatingAd pairs them
        assertEquals(List.of("dismissed", "loaded"), events);
    }

    @Test
    public void countdownRewardsAndOnlyThenTheBannerCloses() {
        AdInfo info = new AdInfo();
        info.targetType = XorCipher.decrypt(new byte[]{}, "");
        info.delayMillis = 2;
        H5AdView view = new H5AdView(activity);
        view.config = info;
        List<String> h5 = new ArrayList<>();
        view.setH5Listener(new H5AdView.H5Listener() {
            public void onReward() { h5.add("reward"); }
            public void onDismiss() { h5.add("dismiss"); }
            public void onClose() { h5.add("close"); }
        });
        RewardClickListener banner = new RewardClickListener(view);

        view.startCountdown();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // One second in, the countdown has not finished, so the click gives no callback.
        banner.onClick(view);
        assertTrue(h5.isEmpty());

        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.finished);
        banner.onClick(view);
        // After the countdown, a click rewards and then closes; onDismiss is never called.
        assertEquals(List.of("reward", "close"), h5);
    }

    @Test
    public void rewardReachesTheListenerThroughTheH5Bridge() {
        // The bridge passes the H5 reward on to the manager's listener as onRewarded.
        new AdCallbackBridge(urlAd("h5")).onReward();
        assertEquals(List.of("rewarded"), events);
    }

    @Test
    public void loadedAdIsNotShownPastItsMaxShows() throws Exception {
        String key = XorCipher.decrypt(new byte[]{}, "");
        JSONObject item = new JSONObject().put(key, "2");
        JSONObject response = new JSONObject().put(key, new JSONObject().put(key, new JSONArray().put(item)));
        // A show count of 2 is stored for ad "2" before loading; it has to survive the load for
        // the cap to apply.
        AppHelper.putInt(activity, key + "2", 2);

        SdkSettings.setEnabled(false); // while ads are enabled, loading them clears their counts
        try {
            AdManager.getInstance().loadAds(response.toString());
        } finally {
            // Restored in finally so later tests run with ads enabled even if loading throws.
            SdkSettings.setEnabled(true);
        }
        int children = content.getChildCount();
        AdManager.getInstance().showAd(activity, "2", 0, 100, 100, 0);

        // No view was added, so showAd refused the capped ad.
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void capperCountsShowsAcrossInstancesAndKeepsTheCooldown() {
        AdCapper capper = new AdCapper(activity, "max");
        // With a maximum of 2, the first show leaves room and the second reaches the cap.
        capper.setMaxShows(2);
        capper.recordShown();
        assertTrue(capper.canShow());
        capper.recordShown();
        assertFalse(capper.canShow());

        // A new capper with the same id reads the same stored count, so the cap holds across
        // instances until resetCount clears it.
        AdCapper again = new AdCapper(activity, "max");
        again.setMaxShows(2);
        assertFalse(again.canShow());
        again.resetCount();
        assertTrue(again.canShow());

        AdCapper cooled = new AdCapper(activity, "cool");
        // A 60-second cooldown blocks the next show straight after a recorded one, even though no
        // maximum is set.
        cooled.setCooldownSeconds(60);
        assertTrue(cooled.canShow());
        cooled.recordShown();
        assertFalse(cooled.canShow());
    }
}
