package app.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.billing2.BillingManager;
import app.device.AnalyticsSdk;
import app.device.AppContextHolder;
import app.device.StorageKeys;
import app.device.UserInfo;
import app.promo.model.AdConfigResponse;
import app.sync.SessionTimer;
import app.util2.AppHelper;
import config.RemoteConfigManager;
import pomelo.PomeloClient;
import tracking.AnalyticsTracker;

/**
 * The game services the game's script reaches through the bridge: billing (the server-verified layer),
 * the server's clock, the country, remote-config values with their defaults, promo reports, consent and
 * the activity lifecycle.
 */
public class SdkRouter {
    private static final SdkRouter instance = new SdkRouter();
    /** Remote-config keys of the interstitial sampling rate (0..1) and of the seconds between interstitials. */
    static final String SAMPLE_RATE_KEY = "interstitial_sample_rate";
    static final String INTERVAL_KEY = "interstitial_interval";
    /** The event that reports the game's tags (pMaxGetConfig). */
    static final String TAGS_EVENT = "pmax_tags";

    private Activity activity;
    private boolean billingStarted;
    private String customerId = "";

    public static SdkRouter getInstance() {
        return instance;
    }

    // === billing ===

    /** Starts billing: the Play connection through the server-verified layer, and the game server's channel. */
    public void startBilling() {
        // Falls back to the holder's activity when no lifecycle call has set one; with neither,
        // billing waits for a later call.
        Activity host = activity != null ? activity : AppContextHolder.getActivity();
        if (billingStarted || host == null) {
            return;
        }
        // Set before attach and connect and never cleared, so billing starts at most once per
        // process.
        billingStarted = true;
        BillingManager.getInstance().attach(host);
        // An unset URL is passed to connect as "".
        PomeloClient.getInstance().connect(AppHelper.getString(host, StorageKeys.WSS_URL_KEY, ""));
    }

    public boolean isBillingInitSuccess() {
        // False until startBilling has run, whatever BillingManager reports.
        return billingStarted && BillingManager.getInstance().isBillingInitSuccess();
    }

    public void launchBillingFlow(String sku) {
        // Uses the id from setCustomerId as the order id, "" when none was set.
        launchBillingFlow(sku, customerId);
    }

    public void launchBillingFlow(String sku, String orderId) {
        BillingManager.getInstance().launchBillingFlow(sku, orderId);
    }

    public void consumeBillingIapPurchase(String purchaseToken) {
        BillingManager.getInstance().consumeBillingIapPurchase(purchaseToken);
    }

    /** The account the game's purchases belong to. */
    public void setCustomerId(String id) {
        // null is stored as "", so the one-argument launchBillingFlow never passes null.
        customerId = id == null ? "" : id;
    }

    public void setUserId(String id) {
        AnalyticsSdk.setUserId(id);
        AnalyticsTracker.getInstance().setUserId(id);
    }

    public String getUserId() {
        return UserInfo.getUid();
    }

    // === server time, country ===

    public long getServerTime() {
        return SessionTimer.getInstance().getServerTime();
    }

    /** The country of the device's network (its SIM's, else its locale's), upper case. */
    public String getCountryCode() {
        Context context = AppContextHolder.getContext();
        TelephonyManager phone = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Order: network country, then SIM country, then the locale's; all three empty gives "".
        String country = phone == null ? "" : phone.getNetworkCountryIso();
        if (TextUtils.isEmpty(country) && phone != null) {
            country = phone.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps the case mapping free of the default locale's rules; e.g. "us" gives
        // "US".
        return country.toUpperCase(Locale.ROOT);
    }

    // === remote config ===

    private Object remoteValue(Map<String, Object> values, String key) {
        return values == null ? null : values.get(key);
    }

    private Map<String, Object> params() {
        AdConfigResponse.AdConfigWrapper config = RemoteConfigManager.getInstance().getConfig();
        // null when the config, its body or its params are missing; every getter then returns its
        // default.
        return config == null || config.config == null ? null : config.config.params;
    }

    public String getStringValue(String key, String defaultValue) {
        Object value = remoteValue(params(), key);
        // Any present value is turned to text, e.g. a remote number 3 gives "3".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public float getNumberValue(String key, float defaultValue) {
        Object value = remoteValue(params(), key);
        // Numbers convert directly; text is parsed, e.g. "0.25" gives 0.25f; text that is not a
        // number gives the default.
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? defaultValue : Float.parseFloat(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        Object value = remoteValue(params(), key);
        // Only "true", in any case, is true; any other present value, such as "1" or "yes", gives
        // false, not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    /** Whether the remote config turns the game's function on (off unless it says so). */
    public boolean getEnableFunc(String funcMark) {
        AdConfigResponse.AdConfigWrapper config = RemoteConfigManager.getInstance().getConfig();
        // Reads flags, not params; an absent flag or a missing config means off.
        Object value = config == null || config.config == null ? null : remoteValue(config.config.flags, funcMark);
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    /** The share of interstitial requests that may show (1: all). */
    public float getInterstitialSampleRate() {
        // Default 1, so every request may show when the config has no rate.
        return getNumberValue(SAMPLE_RATE_KEY, 1f);
    }

    /** The seconds that must pass between two interstitials. */
    public float getInterstitialInterval() {
        // Default 0: no wait between interstitials.
        return getNumberValue(INTERVAL_KEY, 0f);
    }

    // === promo reports ===

    public void sendMessage(int type, String placementId) {
        // The type number is sent as text, e.g. 3 gives "3".
        AnalyticsSdk.logAction("" + type, placementId);
    }

    public void pMaxCreate(int productNo, String currency, String products) {
        // Joined with no separator, e.g. "USD" and "[1,2]" give "USD[1,2]".
        AnalyticsSdk.logAttribute("" + productNo, currency + products);
    }

    public void sendEventWithParams(int commonNo, Map<String, String> params) {
        // Copied into a new map, so later changes to params do not reach the logged event; a null
        // params throws.
        AnalyticsSdk.logMapEvent("" + commonNo, new HashMap<String, Object>(params), true);
    }

    public void setTags(List<Integer> tags) {
        // Logged as the list's text, e.g. [1, 2] gives "[1, 2]".
        AnalyticsSdk.logAttribute(TAGS_EVENT, String.valueOf(tags));
    }

    /** Reports how long the app took to bring the game up. */
    public void reportStopTime() {
        // Both times use the elapsed clock since boot; e.g. 4,500 ms reports 4.
        // Process.getStartElapsedRealtime needs API level 24.
        long millis = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        AnalyticsSdk.logIntEventWithFlag(LaunchEvents.APP_GAME_START, (int) (millis / 1000), true);
    }

    // === consent, state ===

    /** The player's consent to tracking: this build asks for none, so it stands. */
    public boolean hasConsent() {
        return true;
    }

    /** Brings the game server's state in: the channel is opened again if it dropped. */
    public void syncState() {
        // Reconnects only after billing has started and while an activity is known, using that
        // activity's stored URL.
        if (billingStarted && !PomeloClient.getInstance().isReady() && activity != null) {
            PomeloClient.getInstance().connect(AppHelper.getString(activity, StorageKeys.WSS_URL_KEY, ""));
        }
    }

    // === activity lifecycle ===

    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.activity = activity;
    }

    public void onActivityResumed(Activity activity) {
        this.activity = activity;
        // The resumed activity becomes current before BillingManager sees it.
        BillingManager.getInstance().onResume(activity);
    }

    public void onActivityPaused(Activity activity) {
        // Pausing keeps the activity as current; only destroy clears it.
        BillingManager.getInstance().onPause(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        // Only the current activity is cleared; destroying an older one keeps the newer reference.
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
