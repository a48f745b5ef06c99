package ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.game.MainActivity;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.ad.AdManager;
import com.appsflyer.ad.BannerAd;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.MaxAdsTest;
import com.appsflyer.ad.RewardedVideoManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.EventCounter;
import com.appsflyer.MaxHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.spin.ok.gp.model.GSpaceReward;
import com.appsflyer.AttributionTracker;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ads.AdInitManager;
import app.crypto.XorCipher;
import app.device.AnalyticsSdk;
import app.device.AppLifecycleListener;
import app.device.StorageKeys;
import app.promo.model.AdConfigResponse;
import app.sdk.SdkRouter;
import app.util2.AppHelper;
import config.RemoteConfigManager;
import events.Event;
import app.selrirel.AdNetworkRegistry;
import app.util2.LaunchMask;
import layaair.game.browser.ExportJavaFunction;
import offerwall.OfferWallManager;
import pomelo.FakeGameServer;

/** The bridge as the game's script calls it: static calls, answers read from the engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * This object plays the script's callback, and each answer is recorded with it.
     */
    private final Object listener = new Object();
    /**
     * The host is a shared singleton, so each test sets loaded as it needs.
     */
    private final AdLifecycleManager host = AdLifecycleManager.getInstance();
    private MainActivity activity;
    private ViewGroup content;
    private FrameLayout bannerParent;

    /** What the game hears from the ad layer, by AdCallProxy's notify calls. */
    static class Heard extends LogErrorListener {
        final List<String> events = new ArrayList<>();
        @Override public void notifyAdLoaded(String p) { events.add("loaded " + p); }
        @Override public void notifyAdDisplayed(String p) { events.add("shown " + p); }
        @Override public void notifyAdRewarded(String p) { events.add("rewarded " + p); }
        @Override public boolean notifyAdClosed(String p) { events.add("closed " + p); return true; }
        @Override public boolean notifyAdFailed(String p) { events.add("failed " + p); return true; }
    }

    @Before
    public void hostTheGame() {
        // These records are static lists and the config lives in a singleton, so reset them so
        // each test starts empty.
        ExportJavaFunction.calls.clear();
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        EventCounter.calls.clear();
        AttributionTracker.events.clear();
        RemoteConfigManager.getInstance().config = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // The banner gets a detached parent, so its child count shows only the banner.
        bannerParent = new FrameLayout(activity);
    }

    /**
     * Answers are posted, so idle first and then read the newest recorded value.
     */
    private Object answer() {
        ShadowLooper.idleMainLooper();
        return ExportJavaFunction.calls.get(ExportJavaFunction.calls.size() - 1).value;
    }

    @Test
    public void gameStartUpLoadsTheBridgeHidesTheMaskAndReplaysWhatWaited() {
        // Before the game loads, calls are refused and kept for replay.
        host.loaded = false;
        LaunchMask.getInstance().show(activity, content);
        int withMask = content.getChildCount();
        assertFalse(AdCallProxy.getInstance().queueShowId("s9"));

        // The last argument prefixes every evaluated script, and 2 becomes the host status.
        JsBridge.initWithConfig("key", 2, "b", "pre:");
        // Start-up gets 600 ms of main-looper time before the checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(host.loaded);
        assertEquals(2, host.getStatus());
        // Exactly one view, the mask, is gone.
        assertEquals(withMask - 1, content.getChildCount());
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.contains("pre:true"));
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.contains("pre:s9"));
        // Every evaluation carries the prefix, replays included.
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.stream().allMatch(s -> s.startsWith("pre:")));
    }

    /** Starts the MAX units as the host does (AdManager.attachBanner) and lets the game hear the ad events. */
    private Heard startAds(String rewarded, String interstitial, String banner) throws Exception {
        // MAX state is reset so units from an earlier test don't carry over.
        MaxAdsTest.resetMax();
        RewardedVideoManager.getInstance().setUnitId(rewarded);
        InterstitialAdManager.getInstance().setAdUnitId(interstitial);
        BannerAd.getInstance().setAdUnitId(banner);
        AdManager.getInstance().attachBanner(activity, bannerParent);
        Heard heard = new Heard();
        // The recorder replaces the proxy's delegate, so ad events land in Heard.
        AdCallProxy.getInstance().setDelegate(heard);
        ShadowLooper.idleMainLooper();
        return heard;
    }

    @Test
    public void rewardedVideoFromTheGameIsShownAndItsRewardReachesTheGame() throws Exception {
        // With empty unit ids no rewarded ad is ready, so the immediate show is refused.
        startAds("", "", "");
        assertFalse(JsBridge.hasRewardedVideoAd("p"));
        assertFalse(JsBridge.showRewardedAdImmediate("p"));
        Heard heard = startAds("js-r", "", "");
        JsBridge.callbackRewardedVideoReady(listener, "p");
        assertEquals(true, answer());
        JsBridge.rewardedAdBtnExposure("p");
        JsBridge.showRewardedVideoAd("p");
        ShadowLooper.idleMainLooper();
        // Placement ids arrive empty, so each event ends in a space.
        assertEquals(List.of("shown ", "rewarded ", "closed "), heard.events);

        JsBridge.preLoadRewardedAd("p");
        ShadowLooper.idleMainLooper();
        assertTrue(JsBridge.showRewardedAdImmediate("p"));
        ShadowLooper.idleMainLooper();
        JsBridge.callbackShowRewardedVideo(listener, "p");
        assertEquals(true, answer());
        // The count is 9 here: three rounds of shown, rewarded and closed, from the first show,
        // the immediate show and the callback show.
        assertEquals(9, heard.events.size());
        assertTrue(AdUiDispatcher.showRewardedVideoIfReady(activity, "p"));
        ShadowLooper.idleMainLooper();
        // The fourth round's close lands at index 11.
        assertEquals("closed ", heard.events.get(11));
    }

    /** The remote config's interstitial share (0..1) and seconds between interstitials, as the game server sends them. */
    private static void remoteInterstitial(float share, float seconds) {
        AdConfigResponse.AdConfigWrapper remote = new AdConfigResponse.AdConfigWrapper();
        remote.config = new AdConfigResponse().new AdConfig();
        // Both values are floats, as the server sends them.
        remote.config.params = Map.of("interstitial_sample_rate", share, "interstitial_interval", seconds);
        RemoteConfigManager.getInstance().config = remote;
    }

    @Test
    public void interstitialShowsOnlyPastTheSamplingAndPacingGates() throws Exception {
        Heard heard = startAds("", "js-i", "");
        JsBridge.callbackInterstitialReady(listener, "p");
        assertEquals(true, answer());
        assertTrue(JsBridge.hasInterstitialAd("p"));
        // A share of 0 samples every show out, so nothing happens.
        remoteInterstitial(0f, 0f);
        JsBridge.showInterstitialAd("p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), heard.events);
        // A share of 1 with no pacing lets the interstitial show.
        remoteInterstitial(1f, 0f);
        JsBridge.showInterstitialAd("p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown ", "closed "), heard.events);
        // With 1000 s between interstitials, the one just shown blocks the next and the count
        // stays at 2.
        remoteInterstitial(1f, 1000f);
        // This call is held to the same sampling and pacing as the interstitial.
        AdUiDispatcher.showCheckedRewardedVideo(activity, "p");
        ShadowLooper.idleMainLooper();
        assertEquals(2, heard.events.size());
        remoteInterstitial(1f, 0f);
        AdUiDispatcher.showCheckedRewardedVideo(activity, "p");
        ShadowLooper.idleMainLooper();
        // With pacing back at 0 it shows again, adding one shown and one closed.
        assertEquals(4, heard.events.size());
    }

    @Test
    public void bannerIsShownAtAGravityDismissedAndShownAtAPosition() throws Exception {
        startAds("", "", "js-b");
        // The parent's child count shows only that the banner is attached, not where.
        JsBridge.showBannerAd(Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        assertEquals(1, bannerParent.getChildCount());
        JsBridge.dismissBannerAd();
        ShadowLooper.idleMainLooper();
        assertEquals(0, bannerParent.getChildCount());
        // A show at another gravity attaches the banner again.
        AdUiDispatcher.showAdAtPosition(activity, Gravity.TOP);
        ShadowLooper.idleMainLooper();
        assertEquals(1, bannerParent.getChildCount());
    }

    @Test
    public void iconAdsReachTheirNetworks() {
        Application app = RuntimeEnvironment.getApplication();
        // Each icon network is started before icons are asked for, and the idle lets the inits
        // finish.
        AdInitManager.getInstance().initialize(app, "key", "secret", "unit");
        ad.baidu.AdManager.getInstance().initApp(app, "app");
        ad.baidu.AdManager.getInstance().init(activity);
        AdNetworkRegistry.getInstance().setAppKey("key").init(app, "interstitial");
        AdNetworkRegistry.getInstance().init(activity);
        ShadowLooper.idleMainLooper();

        // The icon is 120x80 at left 10, top 20.
        JsBridge.cashCatShowIconAd("baidu", 120, 80, 10, 20);
        JsBridge.okSpinLoadIconAd("spin");
        ShadowLooper.idleMainLooper();
        assertTrue(ad.baidu.AdManager.getInstance().isBannerShowing("baidu"));
        assertTrue(JsBridge.okSpinIsIconReady("spin"));
        // This is taken after the Baidu icon is up, so the count measures only the other two
        // icons, one view each.
        int before = content.getChildCount();
        JsBridge.adFlyShowIconAd("adfly", 120, 80, 10, 20, false);
        JsBridge.okSpinShowIconAd("spin", 120, 80, 10, 20);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 2, content.getChildCount());
        JsBridge.adFlyHideIconAd("adfly");
        JsBridge.okSpinHideIconAd("spin");
        JsBridge.cashCatHideIconAd("baidu");
        ShadowLooper.idleMainLooper();
        // Hiding removes both views again.
        assertEquals(before, content.getChildCount());
        assertFalse(ad.baidu.AdManager.getInstance().isBannerShowing("baidu"));
    }

    @Test
    public void offerWallBalanceReachesTheGameOnceItIsUpAndAGSpaceOrderIsConsumed() throws Exception {
        // The game isn't loaded yet, so the balance answer must wait for start-up.
        host.loaded = false;
        OfferWallManager.getInstance().init(RuntimeEnvironment.getApplication(), Map.of("offerwall_app_key", "key"));
        JsBridge.queryCurrencyBalance("coins");
        ShadowLooper.idleMainLooper();
        // the currency JSON's keys are hidden (decrypt gives ""): the stand-in's balance 0 is the last value under ""
        String balance = "pre:" + new JSONObject().put(XorCipher.decrypt(new byte[]{}, ""), 0);
        // It is held back while the game isn't loaded.
        assertFalse(Cocos2dxJavascriptJavaBridge.evaluated.contains(balance));
        JsBridge.initWithConfig("key", 2, "b", "pre:");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // It is delivered exactly once on start-up.
        assertEquals(1, Collections.frequency(Cocos2dxJavascriptJavaBridge.evaluated, balance));
        JsBridge.openOfferWall("wall", true);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // shown, dismissed, and the balance asked 3.5 s later
        // Closing the wall asks for the balance again, so it is delivered a second time.
        assertEquals(2, Collections.frequency(Cocos2dxJavascriptJavaBridge.evaluated, balance));

        // rewardOrders is private, so reflection plants one order to consume.
        Field orders = AdNetworkRegistry.class.getDeclaredField("rewardOrders");
        orders.setAccessible(true);
        orders.set(AdNetworkRegistry.getInstance(), new ArrayList<>(List.of(new GSpaceReward.GSpaceOrder("gem", "o1", 1L))));
        JsBridge.consumeGSpaceOrder("o1");
        ShadowLooper.idleMainLooper();
        // Consuming o1 by its id must empty the list.
        assertEquals(0, ((List<?>) orders.get(AdNetworkRegistry.getInstance())).size());
    }

    @Test
    public void analyticsFromTheGameReachTheCountersAndTheEngine() {
        JsBridge.reportError("boom");
        JsBridge.onEvent("open");
        JsBridge.onEvent("tab", "shop");
        // Values arrive as JSON text, and the counter records them as a map.
        JsBridge.onEventMap("map", "{\"a\":\"b\"}");
        JsBridge.onEventValue("value", "{\"k\":\"v\"}", 3);
        ShadowLooper.idleMainLooper();
        // A missing value is recorded as null, and onEventValue appends its number.
        assertEquals(List.of("boom: null", "open: null", "tab: shop", "map: {a=b}", "value: {k=v} 3"), EventCounter.calls);

        JsBridge.logEvent("level", true);
        JsBridge.logEvent(XorCipher.decrypt(new byte[]{}, ""));
        JsBridge.logEventStatus("stage", "won");
        // Only level and stage are recorded; the other name is not.
        assertEquals(List.of("level", "stage"), AttributionTracker.events);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void deviceLocaleAndNetworkInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // the connectivity service's name is hidden (decrypt gives ""): the test registers the service under it
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), app.getSystemService(ConnectivityManager.class));
        assertTrue(JsBridge.isNetworkAvailable());
        JsBridge.callbackNetworkAvailable(listener);
        assertEquals(true, answer());

        assertEquals("US", JsBridge.countryCode());
        JsBridge.callbackCountryCode(listener);
        assertEquals("US", answer());
        JsBridge.callbackCountryLanguageCode(listener);
        assertEquals(JsBridge.countryLanguageCode(), answer());

        AnalyticsSdk.setUserId("u42");
        assertEquals("u42", JsBridge.getUID());
        // With no attribution the answer is an empty string, not null.
        assertEquals("", JsBridge.getAttribution());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        // This stays false until the package manager knows the package.
        assertFalse(JsBridge.checkAppInstalled(other.packageName));
        shadowOf(app.getPackageManager()).installPackage(other);
        assertTrue(JsBridge.checkAppInstalled(other.packageName));
    }

    @Test
    public void serverTimeIpCountryAndRemoteConfigDefaults() {
        JsBridge.callbackServerTime(listener);
        // Each time answer must sit within 5 s of the device clock.
        assertTrue(Math.abs((Long) answer() - System.currentTimeMillis()) < 5000);
        assertTrue(Math.abs(JsBridge.serverTimeMillisLong() - System.currentTimeMillis()) < 5000);
        long before = System.currentTimeMillis();
        double millis = JsBridge.serverTimeMillis();
        // The double must fall between the clock readings taken around it.
        assertTrue(before <= millis && millis <= System.currentTimeMillis());
        JsBridge.callbackIpCountryCode(listener);
        assertEquals(JsBridge.ipCountryCode(), answer());
        // Unset keys return the given defaults, and getEnableFunc answers false.
        assertEquals("d", JsBridge.getStringValue("k", "d"));
        assertEquals(2.5f, JsBridge.getNumberValue("n", 2.5f), 0);
        assertTrue(JsBridge.getBooleanValue("b", true));
        assertFalse(JsBridge.getEnableFunc("f"));
    }

    @Test
    public void vibrationFromTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // the vibrator service's name is hidden (decrypt gives ""): the test registers the service under it
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), vibrator);
        // The first argument is the duration in milliseconds, as getMilliseconds confirms.
        JsBridge.vibrateOneShot(120, 80);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
        JsBridge.vibrateCancel();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void webAndStorePagesOpenFromTheHost() {
        JsBridge.openWebPage("https://example.org/news");
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.org/news", page.getDataString());

        AnalyticsSdk.setUserId("u42");
        // An empty id opens this app's own store page.
        JsBridge.openAppInPlay("");
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // No package is set, so any handler of the market link may open it.
        assertNull(store.getPackage());
    }

    @Test
    public void mediationDebuggerAndTheGenericSdkCallAnswerTheScript() {
        JsBridge.showMediationDebugger();
        assertTrue(AppLovinSdk.getInstance(activity).mediationDebuggerShown);
        // The listener and method name come back with the answer as text.
        JsBridge.callSdkMethod("hasRewardedVideo", "p", listener);
        ExportJavaFunction.Call call = ExportJavaFunction.calls.get(0);
        assertEquals(listener, call.listener);
        assertEquals("hasRewardedVideo", call.name);
        assertEquals(String.valueOf(AdManager.getInstance().hasRewardedVideo("p")), call.value);
        JsBridge.callSdkMethod("getInstance", "{}", listener);
        assertEquals(String.valueOf(AdManager.getInstance()), answer());
        JsBridge.callSdkMethod("getConfig", "{}", listener);
        // getConfig answers an empty string.
        assertEquals("", answer());
    }

    @Test
    public void theGamesTagsReachTheAnalyticsQueue() throws Exception {
        List<Event> queued = new ArrayList<>();
        Field engine = AnalyticsSdk.class.getDeclaredField("delegate");
        engine.setAccessible(true);
        // The engine is swapped for a proxy that records dispatched events, and finally puts the
        // original back.
        Object started = engine.get(null);
        engine.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AppLifecycleListener.class},
                (proxy, method, args) -> {
                    // The event is dispatch's second argument.
                    if (method.getName().equals("dispatch")) queued.add((Event) args[1]);
                    return null;
                }));
        try {
            String key = XorCipher.decrypt(new byte[]{2, 89, 92, 83, 61, 8, 5, 69}, "");
            JsBridge.pMaxGetConfig(new JSONObject().put(key, new JSONArray(List.of(3, 7))).toString());
            // The array is passed on as its text, with a space after the comma.
            assertEquals("[3, 7]", queued.get(0).toJson().getString("value"));
        } finally {
            engine.set(null, started);
        }
    }

    @Test
    public void thePlayersIdFromTheGameSetsTheRevenueThresholds() {
        // the revenue and threshold keys are hidden (decrypt gives "")
        String key = XorCipher.decrypt(new byte[]{}, "");
        List<String> firebase = FirebaseAnalytics.getInstance(activity).events;
        // A value of 100 sets the thresholds first, then 0.5 of revenue is tracked against them.
        JsBridge.updateOrderState("{\"" + key + "\":100}");
        int before = firebase.size();
        MaxHelper.trackAdRevenue("{\"" + key + "\":0.5}");
        assertEquals(before + 3, firebase.size()); // the impression, the revenue and the weighted revenue
        // A lower value under the same key puts five thresholds below the 0.5 revenue.
        JsBridge.updateOrderState("{\"" + key + "\":0.2}");
        MaxHelper.trackAdRevenue("{\"" + key + "\":0.5}");
        assertEquals(before + 3 + 8, firebase.size()); // and the five thresholds crossed
    }

    @Test
    public void netOptimisationIsSwitchedFromTheGame() {
        // Passing 0 switches it off and 1 switches it on, with each switch applied during the
        // idle.
        JsBridge.selteRa(0);
        ShadowLooper.idleMainLooper();
        assertFalse(JsBridge.selteRaIsSuccessUsed());
        JsBridge.selteRa(1);
        ShadowLooper.idleMainLooper();
        assertTrue(JsBridge.selteRaIsSuccessUsed());
    }
}
