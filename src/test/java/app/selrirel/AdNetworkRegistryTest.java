package app.selrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.game.MainActivity;
import com.spin.ok.gp.model.GSpaceReward;
import com.spin.ok.gp.utils.Error;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdBannerManager;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkRegistryTest {
    /**
     * The primary and secondary listeners record into separate lists, so each test can tell where
     * an event went.
     */
    private final List<String> primary = new ArrayList<>();
    private final List<String> secondary = new ArrayList<>();
    private AdNetworkRegistry registry;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        registry = AdNetworkRegistry.getInstance();
        // setAppKey returns the registry, so init chains onto it.
        registry.setAppKey("key").init(RuntimeEnvironment.getApplication(), "interstitial");
        registry.init(activity);
        registry.setListener(new Recorder(primary));
        registry.setSecondaryListener(new Recorder(secondary));
        // Runs the posted init work, so "init" reaches the primary listener before the tests
        // start.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void iconsAndInteractiveAdsReportToThePrimaryAndTheInterstitialToTheSecondaryListener() {
        assertTrue(registry.initialized);
        registry.loadIconAd("icon");
        ShadowLooper.idleMainLooper();
        assertTrue(registry.isIconReady("icon"));
        registry.showIconAd(activity, "icon", 120, 80, 10, 20, false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The icon is added as the last child of the content view, with the width it was shown at.
        View icon = content.getChildAt(content.getChildCount() - 1);
        assertEquals(120, icon.getLayoutParams().width);
        // The click is reported to the primary listener; after it the icon is reported ready
        // again.
        icon.performClick();
        registry.showInteractive(activity, "wheel");
        registry.showInterstitialAd();
        ShadowLooper.idleMainLooper();
        // Icon and interactive events go only to the primary listener, in the order they happened.
        assertEquals(List.of("init", "ready icon", "click icon", "ready icon", "open wheel", "close wheel"), primary);
        // Interstitial open and close go only to the secondary listener.
        assertEquals(List.of("open interstitial", "close interstitial"), secondary);

        registry.hideIconAd("icon");
        // Hiding the icon detaches its view from the content.
        assertEquals(null, icon.getParent());
    }

    @Test
    public void gSpaceRewardsReachTheGameThroughTheIconRouterAndADeliveredOrderIsConsumed() throws Exception {
        // The banner manager's listener writes into the primary list, so rewards relayed to it can
        // be read there.
        AdBannerManager.getInstance().init();
        AdBannerManager.getInstance().setListener(rewards -> primary.add("rewards " + rewards));
        List<GSpaceReward.GSpaceOrder> orders = new ArrayList<>();
        orders.add(new GSpaceReward.GSpaceOrder("gem", "o1", 1L));
        orders.add(new GSpaceReward.GSpaceOrder("coin", "o2", 2L));
        // The reward callback goes through the forwarder and the registry to reach the banner
        // manager.
        new GSpaceRewardsCallback(new SpinEventForwarder(registry)).onGetGSRewards(new GSpaceReward(orders));
        String rewards = primary.get(primary.size() - 1);
        // Both orders reach the game as one JSON array after the "rewards " prefix.
        assertEquals(2, new JSONArray(rewards.substring("rewards ".length())).length());

        // Consuming o1 removes it; an unknown id changes nothing.
        registry.consumeGSpaceOrder("o1");
        registry.consumeGSpaceOrder("unknown");
        assertEquals(1, registry.rewardOrders.size());
        assertEquals("o2", registry.rewardOrders.get(0).getOrderId());
    }

    /**
     * Turns each callback into short text; offer wall events are not recorded.
     */
    private static class Recorder implements SpinAdListener {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override public void onInitSuccess() { events.add("init"); }
        @Override public void onInitFailed(Error error) { events.add("init failed"); }
        @Override public void onGSpaceRewards(String rewards) { events.add("rewards " + rewards); }
        @Override public void onIconReady(String id) { events.add("ready " + id); }
        @Override public void onIconClick(String id) { events.add("click " + id); }
        @Override public void onIconLoadFailed(String id, Error error) { events.add("load failed " + id); }
        @Override public void onIconShowFailed(String id, Error error) { events.add("show failed " + id); }
        @Override public void onInteractiveOpen(String id) { events.add("open " + id); }
        @Override public void onInteractiveClose(String id) { events.add("close " + id); }
        @Override public void onInteractiveOpenFailed(String id, Error error) { events.add("open failed " + id); }
        @Override public void onOfferWallOpen(String id) { }
        @Override public void onOfferWallClose(String id) { }
        @Override public void onOfferWallOpenFailed(String id, Error error) { }
    }
}
