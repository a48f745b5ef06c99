/*
 * Normalizes ad network names and reports each ad's revenue through several tracking calls.
 * trackAdRevenue is the entry point: it normalizes the MaxAd's own network name, logs the ad
 * through AnalyticsSdk.logAd, and hands a composite id to reportEvent. For one matching caller
 * network it also sends a JSON revenue payload to MaxHelper. trackAdRevenueUnchecked only casts
 * its argument and delegates, and all members are static, sharing only the TAG field.
 */
package ads2;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AttributionTracker;

import org.json.JSONObject;

import app.device.AnalyticsSdk;

/**
 * 广告事件追踪器
 * 处理广告收益追踪、事件上报和网络名称标准化
 */
public class AdEventTracker {
    /**
     * Log tag for the unmatched-name message in normalizeNetwork, set once from XorCipher.decrypt
     * when the class loads.
     */
    private static String TAG = app.crypto.XorCipher.decrypt(new byte[]{},"");

    /**
     * 标准化广告网络名称
     */
    public static String normalizeNetwork(String networkName) {
        // Checks run top to bottom and the first equal name returns its mapped label, so if two
        // checks tested the same name only the earlier one could ever apply. equals is called on
        // the argument, so a null networkName throws NullPointerException before any check.
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        if (networkName.equals(app.crypto.XorCipher.decrypt(new byte[]{},""))) return app.crypto.XorCipher.decrypt(new byte[]{},"");
        // A name with no match is logged at error level and returned unchanged, so a non-null
        // input always yields a non-null result.
        Log.e(TAG, app.crypto.XorCipher.decrypt(new byte[]{},"") + networkName);
        return networkName;
    }

    /**
     * 上报广告事件
     */
    private static void reportEvent(String adUnitId, String network, String eventType) {
        ignoreEvent(network, adUnitId);
        // Joins the caller's ad unit id and network with a separator string, so the same unit on
        // two networks yields two distinct ids.
        String adId = adUnitId + app.crypto.XorCipher.decrypt(new byte[]{},"") + network;
        // Each tracking call has its own try block, so an exception from
        // AttributionTracker.trackEvent is printed and EventCounter.onEvent still runs.
        try {
            AttributionTracker.trackEvent(adId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            com.appsflyer.EventCounter.onEvent(app.device.AppContextHolder.getContext(), adId, eventType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ignoreEvent(String network, String adUnitId) {
    }

    /**
     * 追踪广告收益 - 上报收益数据
     */
    public static void trackAdRevenue(String network, String adUnitId, MaxAd ad) {
        // Normalizes the name the ad itself reports, not the network argument, which stays as
        // given and is used raw in the calls below.
        String normalizedNetwork = normalizeNetwork(ad.getNetworkName());

        // This call has no try block, so an exception from logAd propagates out and skips both
        // reportEvent and the JSON step.
        AnalyticsSdk.logAd(
                app.crypto.XorCipher.decrypt(new byte[]{},""),
                adUnitId,
                ad.getAdUnitId(),
                app.crypto.XorCipher.decrypt(new byte[]{},""),
                network,
                ad.getRevenue(),
                app.crypto.XorCipher.decrypt(new byte[]{},""),
                ad.getAdUnitId(),
                normalizedNetwork,
                ad.getNetworkPlacement()
        );

        // The normalized network name is passed as reportEvent's event type, while the raw network
        // argument goes into the composite id.
        reportEvent(adUnitId, network, normalizedNetwork);
        // Any JSONException, or failure from getFormat or MaxHelper, is swallowed here.
        // reportEvent has already run by then, so its reports stand.
        try {
            // TextUtils.equals treats two nulls as equal and a single null as unequal, so a null
            // network never throws here. Any other network skips the payload entirely.
            if (TextUtils.equals(network, app.crypto.XorCipher.decrypt(new byte[]{},""))) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(app.crypto.XorCipher.decrypt(new byte[]{},""), adUnitId);
                jsonObject.put(app.crypto.XorCipher.decrypt(new byte[]{},""), ad.getRevenue());
                jsonObject.put(app.crypto.XorCipher.decrypt(new byte[]{},""), app.crypto.XorCipher.decrypt(new byte[]{},""));
                jsonObject.put(app.crypto.XorCipher.decrypt(new byte[]{},""), ad.getNetworkName());
                jsonObject.put(app.crypto.XorCipher.decrypt(new byte[]{},""), ad.getFormat().getDisplayName());
                jsonObject.put(app.crypto.XorCipher.decrypt(new byte[]{},""), ad.getAdUnitId());
                // Revenue is put a second time under another key, so the payload carries it twice.
                jsonObject.put(app.crypto.XorCipher.decrypt(new byte[]{},""), ad.getRevenue());
                jsonObject.put(app.crypto.XorCipher.decrypt(new byte[]{},""), app.crypto.XorCipher.decrypt(new byte[]{},""));

                com.appsflyer.MaxHelper.trackAdRevenue(jsonObject.toString());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 无检查版本的追踪方法
     */
    public static void trackAdRevenueUnchecked(String network, String adUnitId, Object ad) {
        // An object that is not a MaxAd throws ClassCastException here. A null ad passes the cast
        // but fails in trackAdRevenue at getNetworkName.
        trackAdRevenue(network, adUnitId, (MaxAd) ad);
    }
}
