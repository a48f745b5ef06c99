/*
 * Abstract entry point for loading interstitial, rewarded and banner ads, backed by one shared
 * implementation object. create initializes the Inneractive SDK with the context and app id,
 * writes the given key into that SDK's config manager, sets its logger level from the debug flag,
 * and returns the shared instance. Every create call returns that same instance rather than
 * building a new one.
 */
package app.ads4;

import android.content.Context;

import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.util.IAlog;

import java.util.Map;

import org.json.JSONObject;

public abstract class AdSdk {

    public abstract AdHandle getAdApi();

    /**
     * Built during class initialization, so it exists before create runs; create only configures
     * the vendor SDK and hands this object back.
     */
    public static final AdSdk instance = new app.adimpl.AdSdkImpl();

    public static AdSdk create(Context context, String appId, String topOnSdkKey, boolean debugMode) {
        InneractiveAdManager.initialize(context, appId);
        IAConfigManager.K.v = topOnSdkKey;
        // Debug mode selects level 2, otherwise level 5.
        IAlog.a = debugMode ? 2 : 5;
        return instance;
    }

    public static String getVersion() {
        return InneractiveAdManager.getVersion();
    }

    public abstract AdHandle getAdUnit(String adUnitKey);

    public abstract boolean isMuted();

    public abstract void setMuted(boolean muted);

    public abstract String getBiddingToken(TokenCallback tokenCallback);

    public abstract void loadInterstitial(String adId, JSONObject options, Map<String, String> extrasMap, InterstitialLoadListener listener);

    public abstract void loadRewarded(String adId, JSONObject options, Map<String, String> extrasMap, RewardedLoadListener listener);

    public abstract void loadBanner(String adId, JSONObject options, Map<String, String> extrasMap, BannerLoadListener listener);

}
