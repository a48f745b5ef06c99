/*
 * A singleton front end for the app's ad features: each public method forwards to one of the ad
 * helpers (AdController, ads.reward.AdManager, AdSdk or OfferWallManager). Many AdSdk calls are
 * gated by AppConfig.isAdsEnabled(), so with ads off they do nothing, or return false for the
 * readiness queries. init(Application) reads config extras and starts the SDK settings and ad
 * modules, and attachBanner(Activity) then binds the controller and SDK to an activity and its
 * banner container. The instance keeps no ad state of its own; all state lives in the helpers it
 * calls.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.conf.DebugSettings;
import com.ironsource.gold.GoldSourceVersionF;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import ads.sdk.AdSdk;
import app.ads2.AdController;
import app.ads2.AdEventTracker;
import app.config2.ConfigStore;
import app.crypto.XorCipher;
import com.appsflyer.AppConfig;
import com.appsflyer.AppState;
import com.appsflyer.SdkSettings;
import callback.AdListener;
import seltera.SelteRaManager;
import offerwall.OfferWallListener;
import offerwall.OfferWallManager;
import callback.AdCallback;

public class AdManager {
    /**
     * Log tag for init's error branch, filled in by the static block below before any instance
     * method can run.
     */
    private static String TAG = "";

    static {
        TAG = XorCipher.decrypt(new byte[]{}, "");
    }

    /**
     * Built eagerly when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final AdManager INSTANCE = new AdManager();
    private boolean enabled = false;

    private AdManager() {

    }

    // Turns a JSON object into a string map, skipping empty keys and one excluded value.
    private Map<String, String> parseJsonMap(String json) {
        // Null or empty input gives null, not an empty map, so callers must handle null; an empty
        // object "{}" gives an empty map.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            Map<String, String> properties = new HashMap<String, String>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // getString turns non-string values into text, so {"n":5} stores "5"; with
                // {"a":"1","":"2"} the empty key is skipped and the result is {a=1}, unless "1"
                // equals the excluded value.
                String value = jsonObject.has(key) ? jsonObject.getString(key) : "";
                if (!TextUtils.equals(value, XorCipher.decrypt(new byte[]{}, ""))) {
                    properties.put(key, value);
                }
            }
            return properties;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setAdConfig(String value) {
        // Hands the raw string to the controller's rewarded JSON handler without parsing it here.
        AdController.getInstance().handleRewardedJson(value);
    }

    public void setAdSegment(String value) {
        // Hands the raw string to the controller's interstitial JSON handler.
        AdController.getInstance().handleInterstitialJson(value);
    }

    public void setAdTag(String value) {
        // Hands the raw string to the controller's banner JSON handler.
        AdController.getInstance().handleBannerJson(value);
    }

    public void hideInterstitialAd(String placement) {
        ads.reward.AdManager.getInstance().hideInteractive(placement);
    }

    public void setBannerPlacement(String value) {
        // Hands the raw string to the controller's offerwall JSON handler.
        AdController.getInstance().handleOfferwallJson(value);
    }

    public void setRewardPlacement(String value) {
        AdController.getInstance().logVideoEvent(value);
    }

    public void setOfferPlacement(String value) {
        AdController.getInstance().showRewardedOrFallback(value);
    }

    public void setBannerListener(RewardedListener listener) {
        AdController.getInstance().setPrimaryListener(listener);
    }

    public void setAdUnitId(String id) {
        AdController.getInstance().logAdEvent(id);
    }

    public void adFlyHideIconAd(String key) {
        // Same gate as every AdSdk call here: with ads turned off in AppConfig the SDK is never
        // touched.
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.adFlyHideIconAd(key);
    }

    public void adFlyShowIconAd(String id, int x, int y, int width, int height, boolean hide) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        // Uses the activity from AppContextHolder via AdUtils; showAdFlyIcon below takes an
        // explicit Activity instead.
        AdSdk.showAd(AdUtils.getActivity(), id, x, y, width, height, hide);
    }

    public void addBannerListener(RewardedListener listenerList) {
        AdController.getInstance().setSecondaryListener(listenerList);
    }

    public void removeBannerListener(RewardedListener listenerList) {
        AdController.getInstance().setTertiaryListener(listenerList);
    }

    public void cashCatHideIconAd(String id) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.cashCatHideIconAd(id);
    }

    public void cashCatShowIconAd(String id, int x, int y, int width, int height) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.showIconAd(AdUtils.getActivity(), id, x, y, width, height);
    }

    public void showCashCatIcon(Activity activity, String id, int x, int y, int width, int height) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.showIconAd(activity, id, x, y, width, height);
    }

    public void showFlatAdsIcon(Activity activity, String key, int left, int top, int width, int height) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.showFloatAd(activity, key, left, top, width, height);
    }

    public void showNewbyearIcon(Activity activity, String type, int x, int y, int width, int height) {
        ads.reward.AdManager.getInstance().showAd(activity, type, x, y, width, height);
    }

    public void flatAdsHideIconAd(String placement) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.flatAdsHideIconAd(placement);
    }

    public void flatAdsShowIconAd(String placement, int left, int top, int width, int height) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.showFloatAd(AdUtils.getActivity(), placement, left, top, width, height);
    }

    public void showInterstitial(Activity activity, String placement) {
        AdController.getInstance().showInterstitialAd(activity, placement);
    }

    public boolean hasInterstitialAd(String placement) {
        return AdController.getInstance().hasInterstitialAd(placement);
    }

    public boolean hasRewardedVideo(String placement) {
        return AdController.getInstance().hasRewardedVideo(placement);
    }

    public void init(Application app) {
        Map<String, String> extras = ConfigStore.getInstance().getExtras();
        // Without extras the SDK settings and modules stay uninitialised and only an error is
        // logged; the dev-mode block below still runs.
        if (extras == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else {
            // Read once so the same debug flag goes to SdkSettings and decides whether the
            // enabled-state listener is registered.
            boolean debug = AppConfig.isDebugEnabled();
            SdkSettings.init(app, extras, debug);
            initModules(app, extras);
            if (debug) {
                // The adapter holds a reference to this manager, so SelteRaManager events can call
                // back into it.
                SelteRaManager.getInstance().addListener(new EnabledCallbackAdapter(this));
            }
        }

        // Any exception from building the debug settings or from initialize is printed and
        // swallowed, so init always returns normally.
        try {
            if (AppConfig.isDevModeEnabled()) {
                // Builds settings with assets dex and device package checks turned on, used only
                // when dev mode is on.
                DebugSettings debugSettings = DebugSettings.builder()
                        .setAssetsDex(true)
                        .setDevicePkgsDisable(true)
                        .build();

                GoldSourceVersionF.getInstance()
                        .setDebugSettings(debugSettings)
                        .initialize(XorCipher.decrypt(new byte[]{}, ""), AppConfig.getInitKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshBanner() {
        AdController.getInstance().refreshBanner();
    }

    public void loadAd(Activity activity, String id) {
        AdController.getInstance().showRewarded(activity, id);
    }

    public void loadRewardedVideo(Activity activity, String id) {
        AdController.getInstance().showRewardedOrFallback(activity, id);
    }

    public void mediationShowBanner(String id) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.hideAd(id);
    }

    public void mediationHideIconAd(String id) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.mediationHideIconAd(id);
    }

    public void mediationLoadIconAd(String id) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.mediationLoadIconAd(id);
    }

    public void mediationShowIconAd(String id, int left, int top, int width, int height) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.showInteractiveAd(AdUtils.getActivity(), id, left, top, width, height);
    }

    public void newbyearHideIconAd(String type) {
        ads.reward.AdManager.getInstance().closeAd(type);
    }

    public void newbyearHideInteractive(String link) {
        ads.reward.AdManager.getInstance().hideInteractive(link);
    }

    public void newbyearOpenInteractive(String placement) {
        ads.reward.AdManager.getInstance().openInteractive(placement);
    }

    public void okSpinHideIconAd(String type) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.okSpinHideIconAd(type);
    }

    public boolean okSpinIsIconReady(String link) {
        if (!AppConfig.isAdsEnabled()) {
            return false;
        }
        // Returns false instead of asking the SDK when ads are disabled, so callers just see the
        // icon as not ready.
        return AdSdk.okSpinIsIconReady(link);
    }

    public boolean okSpinIsInteractiveReady(String link) {
        if (!AppConfig.isAdsEnabled()) {
            return false;
        }
        return AdSdk.okSpinIsInteractiveReady(link);
    }

    public void okSpinLoadIconAd(String link) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.okSpinLoadIconAd(link);
    }

    public void okSpinOpenInteractive(String placement) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        // Opens the popup with the activity from AppContextHolder, so that holder must already
        // have an activity set.
        AdSdk.showPopupAd(AdUtils.getActivity(), placement);
    }

    public void okSpinShowIconAd(String link, int x, int y, int width, int height) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.showBannerAd(AdUtils.getActivity(), link, x, y, width, height);
    }

    public void openOfferWall(String userId, boolean offerWall) {
        OfferWallManager.getInstance().openOfferWall(userId, offerWall);
    }

    public void queryCurrencyBalance(String offerwallCredits) {
        OfferWallManager.getInstance().queryCurrencyBalance(offerwallCredits);
    }

    public void showBannerAd(int gravity) {
        AdController.getInstance().showBannerAd(gravity);
    }

    public void showInterstitialAd(String placement) {
        AdController.getInstance().showInterstitialAd(placement);
    }

    public void showRewardedVideo(String placement) {
        AdController.getInstance().showRewardedVideo(placement);
    }

    private void initModules(Application application, Map<String, String> extras) {
        // The tracker and the app.ads2 manager start before the SDK; the offerwall starts last and
        // even when ads are off.
        AdEventTracker.getInstance().init();
        app.ads2.AdManager.getInstance().init();
        if (AppConfig.isAdsEnabled()) {
            // Passes AppState's ad-ready flag at start-up time; a later change to that flag is not
            // seen by this call.
            AdSdk.initAds(application, extras, AppState.isAdReady());
        }
        OfferWallManager.getInstance().init(application, extras);
    }

    public void attachBanner(Activity activity, ViewGroup mMadBanner) {
        // The controller gets the activity and container first; SDK init and the launch event
        // follow in that order.
        AdController.getInstance().initAds(activity, mMadBanner);

        if (AppConfig.isAdsEnabled()) {
            // The activity-level SDK init is skipped entirely when ads are disabled.
            AdSdk.init(activity);
        }
        // Counted on every attach, so attaching again from a new activity records another launch.
        AdEventTracker.getInstance().onLaunch();
    }

    public void displayBanner(Activity activity, int top) {
        AdController.getInstance().showBannerAt(activity, top);
    }

    public void showMediationIcon(Activity activity, String key, int x, int y, int width, int height) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.showInteractiveAd(activity, key, x, y, width, height);
    }

    public void setNewbyearListener(AdListener mNewbyearListener) {
        ads.reward.AdManager.getInstance().setListener(mNewbyearListener);
    }

    public void setAdCallback(AdCallback adCallback) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.setAdCallback(adCallback);
    }

    public void showOkSpinIcon(Activity activity, String ad, int left, int top, int width, int height) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        AdSdk.showBannerAd(activity, ad, left, top, width, height);
    }

    public void setOfferWallListener(OfferWallListener mCurrencyListener) {
        OfferWallManager.getInstance().setListener(mCurrencyListener);
    }

    public void showAdFlyIcon(Activity activity, String link, int top, int left, int width, int height, boolean anyNonZeroValue) {
        if (!AppConfig.isAdsEnabled()) {
            return;
        }
        // Arguments go to AdSdk.showAd in the order given here: top, then left.
        AdSdk.showAd(activity, link, top, left, width, height, anyNonZeroValue);
    }

}
