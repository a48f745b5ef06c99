/*
 * Static entry point of an ad SDK. It keeps process-wide state in static fields: the ready flag,
 * the device id, the preload key, the listener, the current placement and the first activity. It
 * forwards calls to PlacementManager, AdLinkHandler, ReportSender and the two web view activities.
 * The host must call setListener before init, and most other public methods throw an Error until
 * setSDKInit(true) has been called. Opening an ad reuses the preloaded web view when the placement
 * equals the key given to init and that view exists; otherwise it starts a new web view activity
 * with a URL built from a template.
 */
package com.galvedex.sdk;

import context.AdLinkHandler;
import app.ui.AppContextHolder;
import app.placement.PlacementManager;
import app.placement.ReportSender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.galvedex.sdk.activity.GalveDexPreLoadWebViewActivity;
import com.galvedex.sdk.activity.GalveDexWebViewActivity;
import com.galvedex.sdk.server.dto.PlacementDtoV2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

@Keep
public class GalveDexSDK {

    /**
     * Gate checked by most public methods; it changes only through setSDKInit.
     */
    private static boolean SDKInit = false;

    /**
     * Filled by init from getDeviceId and null until then; it fills the second slot of the URL
     * template and is passed to reports.
     */
    private static String GAID;

    /**
     * The key given to init. openInteractiveAdsWithoutReport compares placements with it to decide
     * whether to reuse the preloaded view, and the preload activity reloads with it on finish.
     */
    private static String preloadSk;

    private GalveDexSDK() {
    }

    public static boolean isSDKInit() {
        return SDKInit;
    }

    public static void setSDKInit(boolean SDKInit) {
        GalveDexSDK.SDKInit = SDKInit;
    }

    /**
     * Must be set before init, which throws an Error while this is null.
     */
    private static GalveDexSDKListener listener;

    @Keep
    public interface GalveDexSDKListener {
        void onInitSuccess();
        void onInitFailed(Error error);
        void onPlacementLoadSuccess(String placement);
        void onInteractiveAdsDisplayed(String placement);
        void onInteractiveAdsHidden(String placement, int durationInSeconds);
        void onUserInteraction(String placement, String adId);
    }

    /**
     * Holds the first current activity that initStartActivity sees; once it is non-null it is
     * never replaced.
     */
    private static Activity startActivity;


    @Keep
    public static String getDeviceId(){
        // Returns the id cached in private preferences. Only when that is blank does it ask Google
        // Play services for the advertising id, a blocking call.
        SharedPreferences sharedPref = AppContextHolder.getCurrentApplication().getSharedPreferences("galveDex_properties", Context.MODE_PRIVATE);
        String gAdId = sharedPref.getString("galveDex_2020_gaid", null);

        if (StringUtils.isBlank(gAdId)) {
            try {
                // Any failure, including missing Play services, is swallowed and leaves gAdId
                // blank, which the next check replaces.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.getCurrentApplication());
                gAdId = adInfo.getId();
            } catch (Throwable t) {
                //Give up
            }
            // A blank id, or one equal to the literal here, becomes a random UUID without dashes:
            // 36 characters shrink to 32 hex characters.
            if (StringUtils.isBlank(gAdId) || StringUtils.equals(gAdId, "00000000-0000-0000-0000-000000000000")) {
                gAdId = UUID.randomUUID().toString().replaceAll("-", "");
            }
            // commit writes synchronously, so every later call returns this same stored value,
            // even if the advertising id changes.
            sharedPref.edit().putString("galveDex_2020_gaid", gAdId).commit();
        }
        return gAdId;
    }

    @Keep
    public static PlacementDtoV2 getPlacementInCache(String placement){
        if (!isSDKInit()) {
            throw new Error("GalveDexSDK init error, listener can not be null.");
        }
        // Returns null when nothing is cached for the placement.
        return PlacementManager.placementCache.get(placement);
    }

    @Keep
    public static boolean isPlacementReady(String placement) {
        // Unlike its neighbours, this skips the ready check, so it can be called before init.
        return PlacementManager.placementCache.containsKey(placement);
    }

    private static String currentPlacement;

    /**
     * Internal use only, do NOT call it.
     */
    public static String getCurrentPlacement() {
        return currentPlacement;
    }

    /**
     * Internal use only, do NOT call it.
     */
    public static void setCurrentPlacement(String placement) {
        currentPlacement = placement;
    }

    /**
     * Passed to AdLinkHandler.loadPlacements on every init; the same set instance is reused across
     * calls.
     */
    private static final Set<String> LOADED_PLACEMENT = new HashSet<>();

    @Keep
    public synchronized static void init(String sk) {
        if (listener == null) {
            throw new Error("GalveDexSDK init error, listener can not be null.");
        }
        try {
            // The key and GAID are stored before loadPlacements, which receives the GAID.
            setPreloadSk(sk);
            setGAID(GalveDexSDK.getDeviceId());
            initStartActivity();
            AdLinkHandler.loadPlacements(LOADED_PLACEMENT, sk, GAID);
        } catch (Error e) {
            // Only Error is caught and sent to the listener; RuntimeExceptions from these steps
            // propagate to the caller.
            listener.onInitFailed(e);
        }
    }

    /**
     * Shows the interactive entrance of a placement at the given position.
     *
     * @param placement     scene key, used to display an interactive ad on group of scene key.
     */
    @Keep
    public static void showInteractiveEntrance(Activity activity, String placement, float x, float y, int rewardTime) {
        if (!isSDKInit()) {
            throw new Error("GalveDexSDK init error, listener can not be null.");
        }
        initStartActivity();
        PlacementManager.showOverlay(activity, placement, y, x);
    }

    @Keep
    public static void hideInteractiveEntrance(Activity activity, String placement) {
        if (!isSDKInit()) {
            throw new Error("GalveDexSDK init error, listener can not be null.");
        }
        PlacementManager.hideOverlay(activity, placement);
    }

    @Keep
    public static void loadPlacement(String placement, String adUnitId, int mode, int times) {
        if (!isSDKInit()) {
            throw new Error("GalveDexSDK init error, listener can not be null.");
        }
        initStartActivity();
        PlacementManager.preload(placement, GalveDexSDK.getGAID(), adUnitId, mode, times);
    }

    public static String getPreloadPlacementUrl(){
        // Format string with two %s slots, filled in order with the placement key and then the
        // device id.
        return "https://scene.adhost.example/scene?sk=%s&lzdid=%s&preload=1";
    }

    @Keep
    public static void openInteractiveAdsWithoutReport(String placement, int mode, int times) {
        if (!isSDKInit()) {
            throw new Error("GalveDexSDK init error, listener can not be null.");
        }
        GalveDexSDK.setCurrentPlacement(placement);
        // Reuse needs three things: a non-blank preload key, a placement equal to it, and an
        // existing static preloaded view. Otherwise a fresh activity loads the formatted URL.
        if (StringUtils.isNotBlank(GalveDexSDK.getPreloadSk()) && StringUtils.equals(GalveDexSDK.getPreloadSk(), placement) && GalveDexPreLoadWebViewActivity.preloadWebView != null){
            openUrlWithPreloadWebView(mode, placement, times);
        }else{
            GalveDexSDK.openUrl(String.format(GalveDexSDK.getPreloadPlacementUrl(), placement, GAID), mode, placement, times);
        }

    }

    @Keep
    public static void openInteractiveAds(String placement, int mode, int times) {
        if (!isSDKInit()) {
            throw new Error("GalveDexSDK init error, listener can not be null.");
        }
        GalveDexSDK.setCurrentPlacement(placement);
        openInteractiveAdsWithoutReport(placement, mode, times);
        // The click report is sent with ad id "-1" after the activity start has been requested.
        reportPlacementEvent(placement, "-1", "click", GAID);
    }

    @Keep
    public static void openUrl(String url, int mode, String placement, int times) {
        if (!isSDKInit()) {
            throw new Error("GalveDexSDK init error, listener can not be null.");
        }
        initStartActivity();
        Context context = AppContextHolder.getContext();
        Intent webViewActivityIntent = new Intent(context, GalveDexWebViewActivity.class);
        webViewActivityIntent.putExtra("url", url);
        webViewActivityIntent.putExtra("mode", mode);
        webViewActivityIntent.putExtra("sk", placement);
        webViewActivityIntent.putExtra("times", times);
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        webViewActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webViewActivityIntent);
    }

    @Keep
    public static void openUrlWithPreloadWebView(int adsMode, String placement, int times) {
        if (!isSDKInit()) {
            throw new Error("GalveDexSDK init error, listener can not be null.");
        }
        Context context = AppContextHolder.getContext();
        // No url extra is sent; the target activity shows the static web view, which already holds
        // its page.
        Intent webViewActivityIntent = new Intent(context, GalveDexPreLoadWebViewActivity.class);
        webViewActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webViewActivityIntent.putExtra("mode", adsMode);
        webViewActivityIntent.putExtra("sk", placement);
        webViewActivityIntent.putExtra("times", times);
        context.startActivity(webViewActivityIntent);
    }

    @Keep
    public static void reportPlacementEvent(String placement, String adId, String placementAction, String gAdId) {
        // No ready check; it passes straight to ReportSender.
        ReportSender.report(placement, adId, placementAction, gAdId);
    }

    private static void initStartActivity() {
        if (startActivity == null) {
            startActivity = AppContextHolder.getCurrentActivity();
        }
    }

    public static String getGAID() {
        return GAID;
    }

    public static void setGAID(String gAdId) {
        GAID = gAdId;
    }

    public static GalveDexSDKListener getListener() {
        return listener;
    }

    public static void setListener(GalveDexSDKListener listener) {
        GalveDexSDK.listener = listener;
    }

    public static String getPreloadSk() {
        return preloadSk;
    }

    public static void setPreloadSk(String preloadSk) {
        GalveDexSDK.preloadSk = preloadSk;
    }

    public static Activity getStartActivity() {
        // Fills startActivity lazily before returning it.
        initStartActivity();
        return startActivity;
    }
}
