/*
 * Singleton that connects the ad SDK managers to an activity, routes show requests, sends
 * analytics events and applies remote JSON ad configuration. initAds must run first: it sets the
 * activity on MaxHelper and RewardedVideoManager, registers interstitial and rewarded callbacks on
 * AdManager, starts an interstitial load and attaches the banner. The show methods ask AdManager
 * whether a slot has a rewarded video and otherwise show an interstitial, recording that choice in
 * fallbackPending. Each handle*Json method applies its main slot list at most once, guarded by its
 * own flag, and sendEvent wraps events in nested JSON for AnalyticsSdk.
 */
package app.ads2;

import app.crypto.XorCipher;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.AppConfig;
import com.appsflyer.ad.AdUtils;
import com.appsflyer.ad.BannerAd;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedListener;
import com.appsflyer.ad.RewardedVideoManager;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.sdk.AdSdk;
import app.device.AnalyticsSdk;

public class AdController {

    /**
     * Static but not final; every log call in the config handlers uses it as the tag.
     */
    private static String TAG = XorCipher.decrypt(new byte[] {}, "");

    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance is the
     * only way to reach the controller.
     */
    private static final AdController INSTANCE = new AdController();
    /**
     * Each flag is set only after its handler applies a non-empty slot list, and from then on that
     * handler returns at once: rewarded for handleRewardedJson, interstitial for
     * handleInterstitialJson, banner for handleBannerJson, offerwall for handleOfferwallJson.
     */
    private boolean rewardedConfigApplied = false;
    private boolean interstitialConfigApplied = false;
    private boolean bannerConfigApplied = false;
    private boolean offerwallConfigApplied = false;
    /**
     * Milliseconds since the epoch at the last updateTimestamp call, or 0 if it was never called.
     */
    private long lastUpdateTime = 0;
    /**
     * Package-private and set only through the setters below, so other classes in app.ads2 can
     * read them directly.
     */
    RewardedListener primaryListener = null;
    RewardedListener secondaryListener = null;
    RewardedListener tertiaryListener = null;
    /**
     * Set true when a rewarded request is served by an interstitial and false when an interstitial
     * is shown directly. It stays unchanged until one of those paths runs again.
     */
    boolean fallbackPending = false;

    private AdController() {
    }

    public static AdController getInstance() {
        return INSTANCE;
    }

    /**
     * Call once with the hosting activity before showing ads. The callbacks registered here are
     * each given this controller.
     */
    public void initAds(final Activity activity, final ViewGroup bannerContainer) {
        com.appsflyer.MaxHelper.setActivity(activity);
        attachActivityCallbacks(activity);
        attachAppsFlyerCallbacks(activity);
        showBannerView(activity, bannerContainer);
    }

    public void refreshBanner() {
        BannerAd.getInstance().refresh();
    }

    /**
     * The listener is set before attach, so it is already in place when the banner joins the
     * container.
     */
    private void showBannerView(Activity activity, ViewGroup bannerContainer) {
        BannerAd.getInstance().setListener(new BannerCallback(this)).attach(activity, bannerContainer);
    }

    private void attachAppsFlyerCallbacks(final Activity activity) {
        InterstitialAdManager.getInstance().loadAd(activity);
        AdManager.getInstance().setRewardedListener(new RewardedCallback(this));
    }

    private void attachActivityCallbacks(final Activity activity) {
        RewardedVideoManager.getInstance().setActivity(activity);
        AdManager.getInstance().setInterstitialListener(new InterstitialCallback(this));
    }

    /**
     * Package-private so callbacks in this package can stamp the time.
     */
    final void updateTimestamp() {
        lastUpdateTime = new Date().getTime();
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setPrimaryListener(RewardedListener listener) {
        this.primaryListener = listener;
    }

    public void setSecondaryListener(RewardedListener listener) {
        this.secondaryListener = listener;
    }

    public void setTertiaryListener(RewardedListener listener) {
        this.tertiaryListener = listener;
    }

    /**
     * Logs a request event for the slot, then shows a rewarded video if AdManager has one, or else
     * an interstitial for the same slot with fallbackPending set. showRewardedVideo does the same
     * with AdUtils.getActivity(), and the showRewardedOrFallback overloads skip the event.
     */
    public void showRewarded(Activity activity, String slot) {
        sendEvent(XorCipher.decrypt(new byte[] {}, ""), null, null, slot);
        if (AdManager.getInstance().hasRewardedVideo(slot)) {
            AdManager.getInstance().showRewarded(activity, slot);
        } else {  // show interstitial instead
            fallbackPending = true;
            AdManager.getInstance().showInterstitial(activity, slot);
        }
    }

    public void showBannerAt(Activity activity, int index) {
        BannerAd.getInstance().display(activity, index);
    }

    /**
     * Uses whatever activity AdUtils reports now instead of one supplied by the caller.
     */
    public void showBannerAd(int index) {
        BannerAd.getInstance().display(AdUtils.getActivity(), index);
    }

    /**
     * Clears fallbackPending because this interstitial is not standing in for a rewarded video.
     */
    public void showInterstitialAd(String slot) {
        fallbackPending = false;
        AdManager.getInstance().showInterstitial(AdUtils.getActivity(), slot);
    }

    public void showRewardedVideo(String slot) {
        sendEvent(XorCipher.decrypt(new byte[] {}, ""), null, null, slot);
        if (AdManager.getInstance().hasRewardedVideo(slot)) {
            AdManager.getInstance().showRewarded(AdUtils.getActivity(), slot);
        } else {  // show interstitial instead
            fallbackPending = true;
            AdManager.getInstance().showInterstitial(AdUtils.getActivity(), slot);
        }
    }

    public void showRewardedOrFallback(String slot) {

        if (AdManager.getInstance().hasRewardedVideo(slot)) {
            AdManager.getInstance().showRewarded(AdUtils.getActivity(), slot);
        } else {  // show interstitial instead
            fallbackPending = true;
            AdManager.getInstance().showInterstitial(AdUtils.getActivity(), slot);
        }
    }

    public void showInterstitialAd(Activity activity, String slot) {
        fallbackPending = false;
        AdManager.getInstance().showInterstitial(activity, slot);
    }

    /**
     * True when either format is ready, because the show methods fall back to an interstitial. For
     * example, if slot "x" has no rewarded video but has an interstitial, this returns true and
     * showRewarded("x") then shows the interstitial.
     */
    public boolean hasRewardedVideo(String slot) {
        return AdManager.getInstance().hasRewardedVideo(slot) || hasInterstitialAd(slot);
    }

    public boolean hasInterstitialAd(String slot) {
        return AdManager.getInstance().hasInterstitialAd(slot);
    }

    public void showRewardedOrFallback(Activity activity, String slot) {
        if (AdManager.getInstance().hasRewardedVideo(slot)) {
            AdManager.getInstance().showRewarded(activity, slot);
        } else {  // show interstitial instead
            fallbackPending = true;
            AdManager.getInstance().showInterstitial(activity, slot);
        }
    }

    // ── Analytics helpers ────────────────────────────────────────────────────────

    final void sendEvent(String event, String provider, String countryCode, String value) {
        // Root holds a fixed key and value plus the data object. Data always carries event and
        // adds provider, countryCode and value only when they are non-empty, so sendEvent(e, null,
        // null, "s") gives data two entries. JSON errors are printed, not thrown.
        try {
            JSONObject root = new JSONObject();
            JSONObject data = new JSONObject();
            data.put(XorCipher.decrypt(new byte[] {}, ""), event);
            if (!TextUtils.isEmpty(provider)) {
                data.put(XorCipher.decrypt(new byte[] {}, ""), provider);
            }
            if (!TextUtils.isEmpty(countryCode)) {
                data.put(XorCipher.decrypt(new byte[] {}, ""), countryCode);
            }
            if (!TextUtils.isEmpty(value)) {
                data.put(XorCipher.decrypt(new byte[] {}, ""), value);
            }
            root.put(XorCipher.decrypt(new byte[] {}, ""), XorCipher.decrypt(new byte[] {}, ""));
            root.put(XorCipher.decrypt(new byte[] {}, ""), data);
            AnalyticsSdk.logJson(XorCipher.decrypt(new byte[] {}, ""), root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both logging helpers send a fixed event name with the argument as the value.
     */
    public void logVideoEvent(String eventType) {
        sendEvent(XorCipher.decrypt(new byte[] {}, ""), null, null, eventType);
    }

    public void logAdEvent(String location) {
        sendEvent(XorCipher.decrypt(new byte[] {}, ""), null, null, location);
    }

    // ── Config JSON handlers ─────────────────────────────────────────────────────

    public void handleRewardedJson(String json) {
        // The call and the raw JSON are logged before any check, so empty or repeated input is
        // logged too.
        Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
        app.util.Logger.verbose(TAG,XorCipher.decrypt(new byte[] {}, "")+json);
        if (TextUtils.isEmpty(json)) { return; }
        // Once applied, later configs are ignored for the lifetime of the singleton.
        if (rewardedConfigApplied) { return; }
        try {
            JSONObject root = new JSONObject(json);
            // Checked after parsing, so malformed JSON and disabled ad config both end with
            // nothing applied, and the parse error is swallowed by the empty catch below.
            if (!AppConfig.isAdConfigEnabled()) { return; }

            // Both keys must be present, but either array may still be missing or empty. If the
            // rewarded array is empty, only the second array loads and the flag stays false, so
            // the next call tries again and loads the second array again.
            if (root.has(XorCipher.decrypt(new byte[] {}, ""))
                    && root.has(XorCipher.decrypt(new byte[] {}, ""))) {
                JSONArray rewardedSlots = root.optJSONArray(XorCipher.decrypt(new byte[] {}, ""));
                JSONArray analyticsSlots = root.optJSONArray(XorCipher.decrypt(new byte[] {}, ""));
                if (rewardedSlots != null && rewardedSlots.length() > 0) {
                    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
                    AdManager.getInstance().setRewardedFromJson(rewardedSlots);
                    rewardedConfigApplied = true;
                }
                if (analyticsSlots != null && analyticsSlots.length() > 0) {
                    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
                    AdSdk.loadRewardedConfig(analyticsSlots);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Same flow as handleRewardedJson: the first array goes to setInterstitialFromJson, the second
     * to AdSdk.loadInterstitialConfig, and offerwallConfigApplied is the guard.
     */
    public void handleOfferwallJson(String json) {
        Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
        app.util.Logger.verbose(TAG,
                XorCipher.decrypt(new byte[] {}, "")+ json);
        if (TextUtils.isEmpty(json)) { return; }
        if (offerwallConfigApplied) { return; }
        try {
            JSONObject root = new JSONObject(json);
            if (!AppConfig.isAdConfigEnabled()) { return; }

            if (root.has(XorCipher.decrypt(new byte[] {}, ""))
                    && root.has(XorCipher.decrypt(new byte[] {}, ""))) {
                JSONArray offerwallSlots = root.optJSONArray(XorCipher.decrypt(new byte[] {}, ""));
                JSONArray analyticsSlots = root.optJSONArray(XorCipher.decrypt(new byte[] {}, ""));
                if (offerwallSlots != null && offerwallSlots.length() > 0) {
                    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
                    AdManager.getInstance().setInterstitialFromJson(offerwallSlots);
                    offerwallConfigApplied = true;
                }
                if (analyticsSlots != null && analyticsSlots.length() > 0) {
                    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
                    AdSdk.loadInterstitialConfig(analyticsSlots);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Needs a single key. A non-empty array goes to AdSdk.loadBannerConfig and sets
     * interstitialConfigApplied, while a missing or empty array leaves the flag false for a later
     * retry.
     */
    public void handleInterstitialJson(String json) {
        Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
        app.util.Logger.verbose(TAG,XorCipher.decrypt(new byte[] {}, "")+ json);
        if (TextUtils.isEmpty(json)) { return; }
        if (interstitialConfigApplied) { return; }
        try {
            JSONObject root = new JSONObject(json);
            if (!AppConfig.isAdConfigEnabled()) { return; }

            if (root.has(XorCipher.decrypt(new byte[] {}, ""))) {
                JSONArray slots = root.optJSONArray(XorCipher.decrypt(new byte[] {}, ""));
                if (slots != null && slots.length() > 0) {
                    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
                    AdSdk.loadBannerConfig(slots);
                    interstitialConfigApplied = true;
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Expects a top-level JSON array rather than an object. The config-enabled check runs before
     * parsing, and parse errors are logged with their message instead of being silently dropped.
     */
    public void handleBannerJson(String json) {
        Log.v(TAG,
                XorCipher.decrypt(new byte[] {}, ""));
        app.util.Logger.verbose(TAG,
                XorCipher.decrypt(new byte[] {}, "")+ json);
        if (TextUtils.isEmpty(json)) { return; }
        if (bannerConfigApplied) { return; }
        try {
            if (!AppConfig.isAdConfigEnabled()) { return; }

            JSONArray slots = new JSONArray(json);
            if (slots.length() > 0) {
                Log.v(TAG,
                        XorCipher.decrypt(new byte[] {}, ""));
                AdSdk.loadBannerExtraConfig(slots);
                bannerConfigApplied = true;
            }
        } catch (Exception e) {
            Log.v(TAG,
                    XorCipher.decrypt(new byte[] {}, "")+e.getMessage());
        }
    }
}
