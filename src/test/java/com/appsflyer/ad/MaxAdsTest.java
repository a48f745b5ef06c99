package com.appsflyer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxError;
import com.appsflyer.AttributionTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The MAX rewarded, interstitial and banner managers over the AppLovin stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {

    /** Keeps each callback as "event:placement". */
    public static class Recorder implements RewardedListener {
        /**
         * The load before any show has no placement, so it is recorded as "loaded:".
         */
        public final List<String> events = new ArrayList<>();

        public void onAdClicked(String p) { events.add("clicked:" + p); }
        public void onAdClosed(String p) { events.add("closed:" + p); }
        public void onAdLoaded(String p) { events.add("loaded:" + p); }
        public void onAdLoadFailed(String p) { events.add("failed:" + p); }
        public void onAdRewarded(String p) { events.add("rewarded:" + p); }
        public void onAdShow(String p) { events.add("show:" + p); }
    }

    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        resetMax();
    }

    /** Drops the ads that the MAX singletons kept from an earlier test (the banner view is one per process). */
    public static void resetMax() throws Exception {
        // These static fields outlive each test. They are reset to empty rather than null.
        RewardedVideoManager.placement = "";
        InterstitialAdManager.shownAdUnitId = "";
        RewardedVideoManager.getInstance().rewardedAd = null;
        InterstitialAdManager.getInstance().interstitialAd = null;
        // adView is a private static field, so it is cleared through reflection.
        java.lang.reflect.Field banner = BannerAd.class.getDeclaredField("adView");
        banner.setAccessible(true);
        banner.set(null, null);
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsClosesAndReloads() {
        RewardedVideoManager manager = RewardedVideoManager.getInstance().setUnitId("r1").setListener(recorder).setActivity(activity);
        // Loading is asynchronous, and nothing is ready until the looper runs.
        assertFalse(manager.hasRewardedVideo("p"));
        ShadowLooper.idleMainLooper();
        assertTrue(manager.hasRewardedVideo("p"));

        manager.showRewardedVideo(activity, "p");
        // Showing consumes the ad, so none is ready until the reload after close.
        assertFalse(manager.hasRewardedVideo("p"));
        ShadowLooper.idleMainLooper();
        // Only the reload after close carries the placement.
        assertEquals(List.of("loaded:", "show:p", "rewarded:p", "closed:p", "loaded:p"), recorder.events);
        assertTrue(manager.hasRewardedVideo("p"));
    }

    @Test
    public void failedRewardedLoadsRetryWithDoublingDelays() {
        RewardedVideoManager manager = RewardedVideoManager.getInstance().setUnitId("r2").setListener(recorder).setActivity(activity);
        ShadowLooper.idleMainLooper();
        manager.showRewardedVideo(activity, "p");
        // Feeds two load failures straight through the SDK listener, scheduling retries 1 s and 2
        // s away.
        RewardedAdListener sdk = new RewardedAdListener(manager);
        sdk.onAdLoadFailed("r2", new MaxError(204, "no fill"));
        sdk.onAdLoadFailed("r2", new MaxError(204, "no fill"));
        recorder.events.clear();

        // the shown ad's own reload and the first retry (1 s) answer; the second retry waits 2 s
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        int beforeRetry = recorder.events.size();
        // At exactly 1000 ms, the first retry's load answers.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(beforeRetry + 1, recorder.events.size());
        // At 2000 ms, the doubled delay lets the second retry answer.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(beforeRetry + 2, recorder.events.size());
    }

    @Test
    public void rewardedDisplayStuckOver45SecondsForcesAReload() {
        RewardedVideoManager manager = RewardedVideoManager.getInstance().setUnitId("r3").setListener(recorder).setActivity(activity);
        ShadowLooper.idleMainLooper();
        // Sets the display start directly to simulate a display that never ends.
        manager.rewardedAd.showAd("p");  // the SDK keeps the ad, but its display never ends
        // 30 s is under the 45 s limit, so the ad still counts as showing.
        manager.displayedAt = System.currentTimeMillis() - 30_000;
        assertFalse(manager.hasRewardedVideo("p"));
        // Past 45 s, the manager clears displayedAt and requests a new ad.
        manager.displayedAt = System.currentTimeMillis() - 46_000;
        assertFalse(manager.hasRewardedVideo("p"));
        assertEquals(0, manager.displayedAt);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.hasRewardedVideo("p"));
    }

    @Test
    public void interstitialLoadsShowsAndKeepsTheLoadTime() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance().setAdUnitId("i1").setListener(recorder);
        // Nothing is loaded yet, so no show is recorded.
        manager.showInterstitialAd(activity, "p");  // nothing loaded: no show
        manager.loadAd(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.hasInterstitialAd("p"));
        long before = manager.getLastLoadTime();
        int reportsBefore = AttributionTracker.events.size();

        manager.showInterstitialAd(activity, "p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded:", "show:p", "closed:p", "loaded:p"), recorder.events);
        // The reload after close sets a later load time.
        assertTrue(manager.getLastLoadTime() > before);
        assertTrue(manager.hasInterstitialAd("p"));
        // the ads2 listeners report the display, the paid revenue and the close to the attribution SDK
        assertEquals(reportsBefore + 3, AttributionTracker.events.size());
    }

    @Test
    public void bannerIsDisplayedAtTheBottomAndRemovedOnRefresh() {
        FrameLayout container = new FrameLayout(activity);
        BannerAd banner = BannerAd.getInstance().setAdUnitId("b1").setListener(recorder);
        banner.attach(activity, container);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded:"), recorder.events);

        banner.display(activity, Gravity.BOTTOM);
        assertEquals(1, container.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, params.width);
        // The height is the width / 6.4, so a 320 px width gives a 50 px height.
        assertEquals((int) (width / 6.4f), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);

        banner.refresh();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aNewUnitIdLoadsANewBanner() {
        FrameLayout container = new FrameLayout(activity);
        BannerAd banner = BannerAd.getInstance().setAdUnitId("b1").setListener(recorder);
        banner.attach(activity, container);
        ShadowLooper.idleMainLooper();
        // A new unit id loads a second banner into the same single banner view.
        banner.updateAdUnitId("b2");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded:", "loaded:"), recorder.events);
        banner.display(activity, Gravity.BOTTOM);
        assertEquals(1, container.getChildCount());
    }
}
