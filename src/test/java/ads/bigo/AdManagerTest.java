package ads.bigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.adapi.AdEvent;
import app.adapi.InterstitialListener;
import app.adapi.RewardListener;
import app.adapi.RewardedAd;
import app.ads3.BigoInterstitialAd;
import app.ads3.BigoRewardVideoAd;
import app.crypto.XorCipher;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

/**
 * Every test uses the same AdManager singleton, so each one calls initialize again and sets any
 * fields it relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<String> events = new ArrayList<>();
    private Application app;
    /**
     * Kept so tests can clear its active network to simulate being offline.
     */
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the manager looks the connectivity service up under a hidden name: register it under that name
        connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), connectivity);
    }

    @Test
    public void rewardedAndInterstitialLoadAfterInitAndEachUnitGetsItsOwnEvents() {
        AdManager manager = AdManager.getInstance();
        manager.initialize(app, "app", "reward-slot", "interstitial-slot");
        BigoRewardVideoAd rewarded = new BigoRewardVideoAd(app, "bigo");
        rewarded.setListener(new RewardListener() {
            @Override public void onAdShown(RewardedAd ad) { events.add("rewarded shown"); }
            @Override public void onRewarded(RewardedAd ad) { events.add("rewarded"); }
            @Override public void onAdClosed(RewardedAd ad) { events.add("rewarded closed"); }
        });
        BigoInterstitialAd interstitial = new BigoInterstitialAd(app, "bigo");
        interstitial.setListener(new InterstitialListener() {
            @Override public void onAdShown(AdEvent ad) { events.add("interstitial shown"); }
            @Override public void onAdClosed(AdEvent ad) { events.add("interstitial closed"); }
        });
        // Init and both loads complete on the main looper.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.initialized);
        assertTrue(rewarded.isReady());
        assertTrue(interstitial.isReady());

        // Each unit's listener receives only its own events: the three rewarded events come first,
        // then the two interstitial ones.
        rewarded.showVideo(null, "p");
        ShadowLooper.idleMainLooper();
        interstitial.show(null, "p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("rewarded shown", "rewarded", "rewarded closed", "interstitial shown", "interstitial closed"), events);
        // After the close, neither the shown flag nor the loading flag stays set.
        assertFalse(manager.rewardShown);
        assertFalse(manager.rewardLoading);
    }

    @Test
    public void noLoadWithoutNetworkOrSlotAndAFailedLoadClearsTheAd() {
        AdManager manager = AdManager.getInstance();
        // With an empty reward slot, checking readiness must not start a load.
        manager.initialize(app, "app", "", "interstitial-slot");
        ShadowLooper.idleMainLooper();
        // The ad is cleared so readiness depends only on whether a new load can start.
        manager.rewardedAd = null;
        assertFalse(manager.isRewardedReady());
        assertFalse(manager.rewardLoading);

        // While offline, no load starts even though a slot is now set.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        manager.rewardSlotId = "reward-slot";
        assertFalse(manager.isRewardedReady());
        assertFalse(manager.rewardLoading);

        // A failed load clears both the ad and the loading flag, so a later check can start a new
        // load.
        manager.rewardLoading = true;
        new RewardLoadListener(manager).onError(new AdError(3, "no fill"));
        assertNull(manager.rewardedAd);
        assertFalse(manager.rewardLoading);
    }

    @Test
    public void anAdClosedOfflineIsNotOfferedAgain() {
        AdManager manager = AdManager.getInstance();
        manager.initialize(app, "app", "reward-slot", "interstitial-slot");
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isRewardedReady() && manager.isInterstitialReady());
        // Going offline before showing means no reload can start after each close, so neither ad
        // is offered again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        manager.showRewardedAd();
        manager.showInterstitialAd();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isRewardedReady());
        assertFalse(manager.isInterstitialReady());
    }

    @Test
    public void aFailedShowDropsTheAdAndTellsTheCallback() {
        AdManager manager = AdManager.getInstance();
        manager.initialize(app, "app", "reward-slot", "interstitial-slot");
        ShadowLooper.idleMainLooper();
        AdCallback callback = new AdCallback() {
            public void onAdClose() { }
            public void onAdClicked() { }
            public void onAdError(AdError error) { events.add("error " + error.getCode()); }
            public void onAdRewarded() { }
            public void onAdImpression() { }
            public void onAdLoaded(RewardVideoAd ad) { }
            public void onError(AdError error) { }
        };
        manager.setCallback(callback);
        manager.setInterstitialCallback(callback);
        // Show errors reach the callbacks set above with the SDK error code: the rewarded error
        // first, then the interstitial one.
        new RewardInteractionListener(new RewardLoadListener(manager)).onAdError(new AdError(5, "show"));
        new InterstitialInteractionListener(new InterstitialLoadListener(manager)).onAdError(new AdError(6, "show"));
        assertEquals(List.of("error 5", "error 6"), events);
        // Offline, readiness cannot come from a reload, so these checks prove the failed shows
        // dropped both ads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(manager.isRewardedReady());
        assertFalse(manager.isInterstitialReady());
    }
}
