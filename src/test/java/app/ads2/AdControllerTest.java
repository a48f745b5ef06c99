package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.appsflyer.ad.BannerAd;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.MaxAdsTest;
import com.appsflyer.ad.MaxAdsTest.Recorder;
import com.appsflyer.ad.RewardedVideoManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.crypto.XorCipher;

/** The top-level mediation over the unit lists and the MAX stand-in (the app's start made the default units). */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /**
     * The controller is a singleton; each test sets fresh recorders as its three listeners.
     */
    private final AdController controller = AdController.getInstance();
    private final Recorder banner = new Recorder();
    private final Recorder interstitial = new Recorder();
    private final Recorder rewarded = new Recorder();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // Resets MAX so units loaded by earlier tests do not stay ready.
        MaxAdsTest.resetMax();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        controller.setPrimaryListener(banner);
        controller.setSecondaryListener(interstitial);
        controller.setTertiaryListener(rewarded);
    }

    /** Starts the controller on the activity with the given MAX units and lets their loads answer. */
    private void start(String rewardedUnit, String interstitialUnit, String bannerUnit) {
        RewardedVideoManager.getInstance().setUnitId(rewardedUnit);
        InterstitialAdManager.getInstance().setAdUnitId(interstitialUnit);
        BannerAd.getInstance().setAdUnitId(bannerUnit);
        controller.initAds(activity, container);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rewardedFallsBackToTheInterstitialWhichRewardsAndSetsThePacingTime() {
        // Only an interstitial unit is set, yet a rewarded video is reported available.
        start("", "ctl-i1", "");
        assertTrue(controller.hasRewardedVideo("p")); // the interstitial stands in
        long before = System.currentTimeMillis();

        controller.showRewarded(activity, "p");
        ShadowLooper.idleMainLooper();
        // The interstitial listener sees the show and close, while the rewarded listener still
        // gets the reward and a close.
        assertEquals(List.of("show:", "closed:"), interstitial.events);
        assertEquals(List.of("rewarded:", "closed:"), rewarded.events);
        // The fallback show records the pacing time.
        assertTrue(controller.getLastUpdateTime() >= before);
    }

    @Test
    public void rewardedVideoRewardsAndAPlainInterstitialDoesNot() {
        start("ctl-r2", "ctl-i2", "");
        controller.showRewardedVideo("p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show:", "rewarded:", "closed:"), rewarded.events);

        controller.showInterstitialAd("p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show:", "closed:"), interstitial.events);
        // The interstitial show adds nothing for the rewarded listener, which still holds 3
        // events.
        assertEquals(3, rewarded.events.size());
    }

    @Test
    public void bannerIsShownAndRemovedOnRefresh() {
        start("", "", "ctl-b1");
        // The banner load reports loaded to the primary listener.
        assertEquals(List.of("loaded:"), banner.events);
        controller.showBannerAt(activity, Gravity.BOTTOM);
        assertEquals(1, container.getChildCount());
        // A refresh removes the shown banner from the container.
        controller.refreshBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theRewardedConfigNamesTheUnitsOnceAndEmptyOrBadJsonIsIgnored() throws Exception {
        start("ctl-r3", "", "");
        String key = XorCipher.decrypt(new byte[]{}, "");
        // Empty and malformed json are ignored without throwing.
        controller.handleRewardedJson("");
        controller.handleRewardedJson("{not json");
        controller.handleRewardedJson(new JSONObject().put(key, new JSONArray().put(new JSONObject().put(key, "ctl"))).toString());
        // Only the first config naming units applies; the later "other" entry is ignored, so the
        // events carry "ctl".
        controller.handleRewardedJson(new JSONObject().put(key, new JSONArray().put(new JSONObject().put(key, "other"))).toString());

        controller.showRewardedVideo("p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show:ctl", "rewarded:ctl", "closed:ctl"), rewarded.events);
    }
}
