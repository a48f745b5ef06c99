/*
 * Static entry point that forwards every ad call to singleton managers, holding no ad state beyond
 * its log tag. Setup runs through initAds, which prepares the shared application context and the
 * rewarded, interstitial and banner managers, then starts several network SDK managers from values
 * read out of the params map. init(Activity) later hands the current activity to four of those
 * network managers. Display, hide, load and readiness calls all reach AdBannerManager, while
 * rewarded and interstitial calls reach their own managers.
 */
package ads.sdk;

import ads.AdInitManager;
import ads.bigo.AdManager;
import app.ads.AdBannerManager;
import app.ads.InterstitialManager;
import app.ads.RewardedVideoManager;
import app.crypto.XorCipher;
import app.interact.InteractAdManager;
import app.selrirel.AdNetworkRegistry;
import app.util.AppContextHolder;
import app.util.Logger;
import callback.AdCallback;
import app.adapi.InterstitialListener;
import app.adapi.RewardListener;
import rewardads.RewardVideoManager;

import android.app.Activity;
import android.app.Application;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdSdk {
    /**
     * Log tag used by initAds' verbose message; it holds an empty string until the static block
     * below assigns it.
     */
    private static String TAG = "";

    static {
        // Runs once when the class loads, so TAG is set before any static method here can log with
        // it.
        TAG = XorCipher.decrypt(new byte[]{}, "");
    }

    /**
     * Nothing is reported here: the list of config maps goes straight to RewardedVideoManager's
     * loadConfigMaps.
     */
    @Deprecated
    public static void reportLegacyEvents(List<Map<String, Object>> configs) {
        RewardedVideoManager.getInstance().loadConfigMaps(configs);
    }

    public static void initAds(Application context, Map<String, String> params, boolean debug) {
        // The application context holder is set up before any manager's init is called, in this
        // order.
        AppContextHolder.init(context, debug);

        RewardedVideoManager.getInstance().init();
        InterstitialManager.getInstance().init();
        AdBannerManager.getInstance().init();

        // With a null map only the context and the three managers above are initialised, and no
        // network SDK is started.
        if (params != null) {

            // Each value is looked up by a key produced through XorCipher, so any key absent from
            // the map leaves that variable null and passes null on to the calls below.
            String dc, sp, sa;
            String m3, m4, m5, m6, m7, m8, m9, m10, m11, m12, m13, m14, m15;

            dc = params.get(XorCipher.decrypt(new byte[]{}, ""));
            sp = params.get(XorCipher.decrypt(new byte[]{}, ""));
            sa = params.get(XorCipher.decrypt(new byte[]{}, ""));

            m3 = params.get(XorCipher.decrypt(new byte[]{}, ""));
            m4 = params.get(XorCipher.decrypt(new byte[]{}, ""));

            // m5 and m6 are read but reach only the verbose log at the end, not any initialiser.
            m5 = params.get(XorCipher.decrypt(new byte[]{}, ""));
            m6 = params.get(XorCipher.decrypt(new byte[]{}, ""));

            m7 = params.get(XorCipher.decrypt(new byte[]{}, ""));
            m8 = params.get(XorCipher.decrypt(new byte[]{}, ""));

            m9 = params.get(XorCipher.decrypt(new byte[]{}, ""));
            m10 = params.get(XorCipher.decrypt(new byte[]{}, ""));
            m11 = params.get(XorCipher.decrypt(new byte[]{}, ""));

            m12 = params.get(XorCipher.decrypt(new byte[]{}, ""));
            m13 = params.get(XorCipher.decrypt(new byte[]{}, ""));
            m14 = params.get(XorCipher.decrypt(new byte[]{}, ""));

            m15 = params.get(XorCipher.decrypt(new byte[]{}, ""));

            // dc, sp and sa go together to AdInitManager, which is the only consumer of those
            // three values.
            AdInitManager.getInstance().initialize(context, dc, sp, sa);

            // RewardVideoManager is a different singleton from the RewardedVideoManager
            // initialised above and takes m7 and m8.
            RewardVideoManager.getInstance().init(context, m7, m8);

            // setAppKey returns the registry, so m4 is stored before init runs with m3.
            AdNetworkRegistry.getInstance().setAppKey(m4).init(context, m3);

            // Both placement ids are set in the chain before initApp runs with m9.
            ad.baidu.AdManager.getInstance()
                    .setInteractionPlacementId(m10)
                    .setRewardPlacementId(m11)
                    .initApp(context, m9);

            // This AdManager is the one imported from ads.bigo and receives m12, m13 and m14.
            AdManager.getInstance().initialize(context, m12, m13, m14);

            InteractAdManager.getInstance().initSdk(context, m15);

            // Logs dc, sp, m3, m5 and m6 joined with XorCipher-produced separators under TAG.
            Logger.verbose(TAG, XorCipher.decrypt(new byte[]{}, "") + dc
                    + XorCipher.decrypt(new byte[]{}, "") + sp
                    + XorCipher.decrypt(new byte[]{}, "") + m3
                    + XorCipher.decrypt(new byte[]{}, "") + m5
                    + XorCipher.decrypt(new byte[]{}, "") + m6);
        }
    }

    public static void showInteractiveAd(Activity activity, String placementId, int x, int y, int width, int height) {
        // Reaches the banner manager's showSpinAd, not a method named showInteractiveAd.
        AdBannerManager.getInstance().showSpinAd(activity, placementId, x, y, width, height);
    }

    public static void showAd(Activity activity, String placementId, int x, int y, int width, int height, boolean enabled) {
        // Reaches showIconAd and also passes the enabled flag through unchanged.
        AdBannerManager.getInstance().showIconAd(activity, placementId, x, y, width, height, enabled);
    }

    public static void loadBannerConfig(JSONArray cases) {
        AdBannerManager.getInstance().loadConfig(cases);
    }

    public static void loadBannerExtraConfig(JSONArray cases) {
        AdBannerManager.getInstance().updateConfig(cases);
    }

    public static void showBannerAd(Activity activity, String placementId, int x, int y, int width, int height) {
        // Despite the banner name this calls the banner manager's showInterstitial with the given
        // position and size.
        AdBannerManager.getInstance().showInterstitial(activity, placementId, x, y, width, height);
    }

    public static void showIconAd(Activity activity, String placementId, int x, int y, int width, int height) {
        // Reaches showCashCatAd on the banner manager.
        AdBannerManager.getInstance().showCashCatAd(activity, placementId, x, y, width, height);
    }

    public static void showFloatAd(Activity activity, String placementId, int x, int y, int width, int height) {
        AdBannerManager.getInstance().showFlatAd(activity, placementId, x, y, width, height);
    }

    public static void hideAd(String placementId) {
        // Hiding is done through the banner manager's consumeOrder for the placement.
        AdBannerManager.getInstance().consumeOrder(placementId);
    }

    public static void showPopupAd(Activity activity, String placementId) {
        // Reaches the banner manager's showInteractiveAd, which takes no position or size.
        AdBannerManager.getInstance().showInteractiveAd(activity, placementId);
    }

    public static void setAdCallback(AdCallback cb) {
        // One AdCallback is handed to the banner manager, which handles all the display calls
        // above.
        AdBannerManager.getInstance().setListener(cb);
    }

    /**
     * The hide, load and ready methods from here to the end of this group each forward the local
     * placement id to the like-named banner-manager method.
     */
    public static void adFlyHideIconAd(String localPlacementId) {
        AdBannerManager.getInstance().adFlyHideIconAd(localPlacementId);
    }

    public static void flatAdsHideIconAd(String localPlacementId) {
        AdBannerManager.getInstance().flatAdsHideIconAd(localPlacementId);
    }

    public static void cashCatHideIconAd(String localPlacementId) {
        AdBannerManager.getInstance().cashCatHideIconAd(localPlacementId);
    }

    public static void mediationHideIconAd(String localPlacementId) {
        AdBannerManager.getInstance().mediationHideIconAd(localPlacementId);
    }

    public static void okSpinHideIconAd(String localPlacementId) {
        AdBannerManager.getInstance().okSpinHideIconAd(localPlacementId);
    }

    public static void okSpinLoadIconAd(String localPlacementId) {
        AdBannerManager.getInstance().okSpinLoadIconAd(localPlacementId);
    }

    public static void mediationLoadIconAd(String localPlacementId) {
        AdBannerManager.getInstance().mediationLoadIconAd(localPlacementId);
    }

    public static boolean okSpinIsIconReady(String localPlacementId) {
        return AdBannerManager.getInstance().okSpinIsIconReady(localPlacementId);
    }

    public static boolean okSpinIsInteractiveReady(String localPlacementId) {
        return AdBannerManager.getInstance().okSpinIsInteractiveReady(localPlacementId);
    }

    /*
     * function：      初始化
     * parameter：     Activity activity
     * return：        无
     */
    public static void init(Activity activity) {
        // Only these four managers receive the activity; the rewarded, interstitial and banner
        // managers are not given it here.
        AdInitManager.getInstance().init(activity);
        AdNetworkRegistry.getInstance().init(activity);
        ad.baidu.AdManager.getInstance().init(activity);
        InteractAdManager.getInstance().init(activity);
    }

    /*
     * function：      获取奖励视频状态
     * parameter：     placementId
     * return：        奖励视频是否可播放
     */
    public static boolean hasRewardedVideoAd(String placementId) {
        // Readiness is decided entirely by RewardedVideoManager for the given placement.
        return RewardedVideoManager.getInstance().hasRewardedVideo(placementId);
    }

    /**
     * The JSON array is passed unchanged to the rewarded manager's loadConfig.
     */
    public static void loadRewardedConfig(JSONArray dynamicCases) {
        RewardedVideoManager.getInstance().loadConfig(dynamicCases);
    }

    public static void loadInterstitialConfig(JSONArray dynamicCases) {
        // The JSON array is passed unchanged to the interstitial manager's loadConfig.
        InterstitialManager.getInstance().loadConfig(dynamicCases);
    }

    /*
     * function：      获取全插页状态
     * parameter：     placementId
     * return：        全插页可播放属性
     */
    public static boolean hasInterstitialAd(String placementId) {
        // Readiness is decided entirely by InterstitialManager for the given placement.
        return InterstitialManager.getInstance().hasInterstitialAd(placementId);
    }

    /*
     * function：      显示奖励视频
     * parameter：     Activity activity
     * parameter：     placementId
     * return：        无
     */
    public static void showRewardedVideo(Activity activity, String placementId) {
        RewardedVideoManager.getInstance().showRewardedVideo(activity, placementId);
    }

    /*
     * function：      显示插页视频
     * parameter：     Activity activity
     * parameter：     placementId
     * return：        无
     */
    public static void showInterstitialAd(Activity activity, String placementId) {
        InterstitialManager.getInstance().showAd(activity, placementId);
    }

    /*
     * function：      监听广告播放
     * parameter：     RewardListener rewardListener
     * return：        无
     */
    public static void setRewardListener(RewardListener rewardListener) {
        RewardedVideoManager.getInstance().setListener(rewardListener);
    }

    /*
     * function：      监听插页广告
     * parameter：     InterstitialListener interstitialCloseListener
     * return：        无
     */
    public static void setInterstitialListener(InterstitialListener interstitialCloseListener) {
        InterstitialManager.getInstance().setListener(interstitialCloseListener);
    }
}
