package com.appsflyer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.game.MainActivity;
import com.spin.ok.gp.model.GSpaceReward;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.AdInitManager;
import app.device.AppContextHolder;
import app.selrirel.AdNetworkRegistry;
import offerwall.OfferWallListener;
import offerwall.OfferWallManager;

/** The ad facade as the game's bridge and the host reach it; the app's start ran its init. */
@RunWith(RobolectricTestRunner.class)
public class AdFacadeTest {
    private final AdManager facade = AdManager.getInstance();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        // The MAX singletons keep loaded ads and the banner between tests.
        MaxAdsTest.resetMax();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        AppContextHolder.setActivity(activity); // the host's lifecycle hands it on (AdLifecycleManager)
    }

    @Test
    public void theHostAttachesTheBannerAndTheGamesRewardedInterstitialAndBannerCallsReachMax() {
        // The banner add and remove calls route the interstitial and rewarded callbacks to these
        // recorders, as the events recorded below show.
        MaxAdsTest.Recorder banner = new MaxAdsTest.Recorder(), interstitial = new MaxAdsTest.Recorder(), rewarded = new MaxAdsTest.Recorder();
        facade.setBannerListener(banner);
        facade.addBannerListener(interstitial);
        facade.removeBannerListener(rewarded);
        RewardedVideoManager.getInstance().setUnitId("fac-r");
        InterstitialAdManager.getInstance().setAdUnitId("fac-i");
        BannerAd.getInstance().setAdUnitId("fac-b");
        FrameLayout container = new FrameLayout(activity);
        facade.attachBanner(activity, container);
        // Setting the unit ids starts the loads, and idling delivers them.
        ShadowLooper.idleMainLooper();
        assertTrue(facade.hasRewardedVideo("p"));
        assertTrue(facade.hasInterstitialAd("p"));

        facade.showRewardedVideo("p");
        ShadowLooper.idleMainLooper();
        facade.showInterstitialAd("p");
        ShadowLooper.idleMainLooper();
        // Callbacks through the facade carry an empty placement, although "p" was passed.
        assertEquals(List.of("show:", "rewarded:", "closed:"), rewarded.events);
        assertEquals(List.of("show:", "closed:"), interstitial.events);

        facade.showBannerAd(Gravity.BOTTOM);
        assertEquals(1, container.getChildCount());
        facade.refreshBanner();
        // Refreshing removes the banner view from its container.
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("loaded:"), banner.events);
    }

    @Test
    public void iconAdsReachTheirNetworksAndAConsumedOrderLeavesTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each network is initialized with the application and the activity before its icon ad is
        // asked for.
        AdInitManager.getInstance().initialize(app, "key", "secret", "unit");
        ad.baidu.AdManager.getInstance().initApp(app, "app");
        ad.baidu.AdManager.getInstance().init(activity);
        AdNetworkRegistry registry = AdNetworkRegistry.getInstance();
        registry.setAppKey("key").init(app, "interstitial");
        registry.init(activity);
        ShadowLooper.idleMainLooper();

        facade.cashCatShowIconAd("baidu", 120, 80, 10, 20);
        ShadowLooper.idleMainLooper();
        assertTrue(ad.baidu.AdManager.getInstance().isBannerShowing("baidu"));
        // Counted after the cashCat icon, which shows through the banner instead of adding a view
        // to content.
        int before = content.getChildCount();
        facade.adFlyShowIconAd("adfly", 120, 80, 10, 20, false);
        facade.okSpinLoadIconAd("spin");
        ShadowLooper.idleMainLooper();
        assertTrue(facade.okSpinIsIconReady("spin"));
        facade.okSpinShowIconAd("spin", 120, 80, 10, 20);
        // The adFly and okSpin icons each add one view to the content.
        assertEquals(before + 2, content.getChildCount());
        facade.adFlyHideIconAd("adfly");
        facade.okSpinHideIconAd("spin");
        facade.cashCatHideIconAd("baidu");
        assertEquals(before, content.getChildCount());
        assertFalse(ad.baidu.AdManager.getInstance().isBannerShowing("baidu"));

        // rewardOrders is private, so the order is seeded through reflection.
        Field orders = AdNetworkRegistry.class.getDeclaredField("rewardOrders");
        orders.setAccessible(true);
        orders.set(registry, new ArrayList<>(List.of(new GSpaceReward.GSpaceOrder("gem", "o1", 1L))));
        // Showing with an order's id consumes that order.
        facade.mediationShowBanner("o1");
        assertEquals(0, ((List<?>) orders.get(registry)).size());
    }

    @Test
    public void theOfferWallOpensAndReportsTheBalance() {
        List<String> balances = new ArrayList<>();
        facade.setOfferWallListener(new OfferWallListener() {
            @Override public void onBalance(String json) { balances.add(json); }
            @Override public void onEarned(String json) { }
        });
        OfferWallManager.getInstance().init(RuntimeEnvironment.getApplication(), Map.of("offerwall_app_key", "key"));
        ShadowLooper.idleMainLooper();
        // Initialization already reports a balance, so only the query's report is counted.
        balances.clear();
        facade.queryCurrencyBalance("coins");
        ShadowLooper.idleMainLooper();
        assertEquals(1, balances.size());
        facade.openOfferWall("wall", true);
        // Opening the wall puts a progress bar on top of the content.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ProgressBar);
    }
}
