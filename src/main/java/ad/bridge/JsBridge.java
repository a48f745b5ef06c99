/*
 * Static entry points that the game script calls, each handing work to SDK singletons. Some answer
 * at once by returning what SdkRouter, AdManager, AnalyticsSdk, AttributionTracker,
 * ConnectivityUtils or AppHelper report. The callback variants compute the same kind of value and
 * push it back through ExportJavaFunction.CallBackToJS on the caller's listener object instead of
 * returning it. Ad display, vibration, event tracking and page opening are wrapped in task objects
 * and posted to AppContextHolder's handler, so that work runs later on the handler's thread.
 * Shared state lives in the singletons: AdLifecycleManager holds the loaded flag and status,
 * AdManager the reward placement and ad unit id, and SdkRouter the billing and id values.
 */
package ad.bridge;

import android.text.TextUtils;
import android.util.Log;

import app.device.AnalyticsSdk;
import app.device.UserInfo;
import app.crypto.XorCipher;
import app.sdk.SdkRouter;
import app.util2.AppHelper;
import app.util2.ConnectivityUtils;

import app.device.AppContextHolder;
import com.appsflyer.EventCounter;
import com.appsflyer.MaxHelper;
import com.appsflyer.AppConfig;
import com.appsflyer.AttributionTracker;
import com.appsflyer.ad.AdManager;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Tag used by every Log call in this class; it is computed once, when the class is
     * initialised.
     */
    static String TAG = XorCipher.decrypt(new byte[]{}, "");

    /**
     * Billing start-up is delegated to SdkRouter; isBillingInitSuccess and
     * callbackBillingInitSuccess later read the router's own success flag rather than any result
     * from this call.
     */
    public static void initBilling() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        SdkRouter.getInstance().startBilling();
    }

    /**
     * The connectivity check runs on the calling thread, and the boolean goes to the listener
     * through CallBackToJS instead of being returned, so the script side must handle it in its
     * callback.
     */
    public static void callbackNetworkAvailable(Object listener) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        boolean ready = ConnectivityUtils.isNetworkConnected(AppContextHolder.getContext());
        ExportJavaFunction.CallBackToJS(listener, XorCipher.decrypt(new byte[]{}, ""), ready);
    }

    /**
     * Reports SdkRouter's billing-init flag to the listener, which is the callback form of
     * isBillingInitSuccess.
     */
    public static void callbackBillingInitSuccess(Object listener) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        boolean success = SdkRouter.getInstance().isBillingInitSuccess();
        ExportJavaFunction.CallBackToJS(listener, XorCipher.decrypt(new byte[]{}, ""), success);
    }

    /**
     * Delivers the same normalised locale string that countryLanguageCode returns, but through the
     * listener.
     */
    public static void callbackCountryLanguageCode(Object listener) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        String code = countryLanguageCode();
        ExportJavaFunction.CallBackToJS(listener, XorCipher.decrypt(new byte[]{}, ""), code);
    }

    /**
     * Sends the device-locale region to the listener; callbackIpCountryCode reads a different
     * source.
     */
    public static void callbackCountryCode(Object listener) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        String countryCode = countryCode();
        ExportJavaFunction.CallBackToJS(listener, XorCipher.decrypt(new byte[]{}, ""), countryCode);
    }

    /**
     * The server timestamp is passed to CallBackToJS as a long, whereas serverTimeMillis widens it
     * to double.
     */
    public static void callbackServerTime(Object listener) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        long timestamp = SdkRouter.getInstance().getServerTime();
        ExportJavaFunction.CallBackToJS(listener, XorCipher.decrypt(new byte[]{}, ""), timestamp);
    }

    /**
     * The country comes from SdkRouter.getCountryCode, not from the device locale, so it can
     * differ from callbackCountryCode.
     */
    public static void callbackIpCountryCode(Object listener) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        String country = SdkRouter.getInstance().getCountryCode();
        ExportJavaFunction.CallBackToJS(listener, XorCipher.decrypt(new byte[]{}, ""), country);
    }

    /**
     * Only reports whether a rewarded video is ready for the placement; nothing is shown and the
     * reward placement is not recorded.
     */
    public static void callbackRewardedVideoReady(Object listener, String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        boolean hasRewarded = AdManager.getInstance().hasRewardedVideo(placementId);
        ExportJavaFunction.CallBackToJS(listener, XorCipher.decrypt(new byte[]{}, ""), hasRewarded);
    }

    /**
     * Posts the show task without checking readiness, unlike showRewardedAdImmediate and
     * callbackShowRewardedVideo, which post only when an ad is available.
     */
    public static void showRewardedVideoAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new ShowRewardedVideoTask(placementId));
    }

    /**
     * Nothing is returned to the caller; the readiness work is left to HasRewardedVideoTask on the
     * handler thread.
     */
    public static void preLoadRewardedAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new HasRewardedVideoTask(placementId));
    }

    public static boolean hasRewardedVideoAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return AdManager.getInstance().hasRewardedVideo(placementId);
    }

    /**
     * The reward placement is stored before the readiness check, so it changes even when the
     * method returns false. A true result means only that ShowRewardedOrFallbackTask was queued
     * while an ad was available at call time, not that the ad has already been shown.
     */
    public static boolean showRewardedAdImmediate(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AdManager.getInstance().setRewardPlacement(placementId);
        if (AdManager.getInstance().hasRewardedVideo(placementId)) {
            AppContextHolder.getHandler().post(new ShowRewardedOrFallbackTask(placementId));
            return true;
        }
        return false;
    }

    /**
     * Returns the same value as serverTimeMillisLong, widened to double for callers that expect a
     * number. Any long up to 2^53, about 9.0e15, converts exactly.
     */
    public static double serverTimeMillis() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return SdkRouter.getInstance().getServerTime();
    }

    /**
     * Unlike most methods here this writes no log line and forwards the JSON object and flag to
     * AnalyticsSdk unchanged.
     */
    public static void reportEventJson(String eventName, JSONObject keyValues, boolean immediately) {
        AnalyticsSdk.sendEvent(eventName, keyValues, immediately);
    }

    /**
     * A generic pass-through: the name, the params string and the listener go to
     * MaxHelper.callAdManager without any checks.
     */
    public static void callSdkMethod(String name, String params, Object listener) {
        MaxHelper.callAdManager(name, params, listener);
    }

    /**
     * Any exception from fetching the activity or opening the debugger is printed and swallowed,
     * so the script caller never sees it.
     */
    public static void showMediationDebugger() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            MaxHelper.showMediationDebugger(AdLifecycleManager.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous readiness query for an interstitial; callbackInterstitialReady is its
     * listener-based twin.
     */
    public static boolean hasInterstitialAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return AdManager.getInstance().hasInterstitialAd(placementId);
    }

    /**
     * Banner removal is posted as ReleaseAdsTask rather than run inline.
     */
    public static void dismissBannerAd() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new ReleaseAdsTask());
    }

    /**
     * The gravity value is handed to ShowBannerTask untouched.
     */
    public static void showBannerAd(int gravity) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new ShowBannerTask(gravity));
    }

    public static void showInterstitialAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new ShowInterstitialTask(placementId));
    }

    public static void queryCurrencyBalance(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new QueryCurrencyBalanceTask(placementId));
    }

    /**
     * The event is posted as a LogEventTask, not sent directly to AnalyticsSdk as logEvent does.
     */
    public static void onEvent(String eventName) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new LogEventTask(eventName));
    }

    /**
     * If AppHelper.jsonToMap returns null, the event is dropped without any log. onEventValue
     * behaves differently and substitutes an empty map.
     */
    public static void onEventMap(String event, String jsonStr) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        Map<String, String> data = AppHelper.jsonToMap(jsonStr);
        if (data != null) {
            AppContextHolder.getHandler().post(new TrackEventWithMapTask(event, data));
        }
    }

    /**
     * A null map is ignored; a non-null map is handed to the posted task as the same object.
     */
    public static void onEventMap(String eventName, Map<String, String> keyValues) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (keyValues != null) {
            AppContextHolder.getHandler().post(new TrackEventWithMapTask(eventName, keyValues));
        }
    }

    /**
     * A null parse result is replaced by an empty HashMap, so the event and its value are still
     * posted. Invalid JSON with value 5 therefore posts the event with no keys and value 5.
     */
    public static void onEventValue(String eventName, String jsonStr, int value) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        Map<String, String> keyValues = AppHelper.jsonToMap(jsonStr);
        if (keyValues == null) {
            keyValues = new HashMap<>();
        }
        onEventValue(eventName, keyValues, value);
    }

    /**
     * When called directly with a null map the event is skipped; the string overload never passes
     * null here.
     */
    public static void onEventValue(String eventName, Map<String, String> keyValues, int value) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (keyValues != null) {
            AppContextHolder.getHandler().post(new TrackEventWithMapAndCodeTask(eventName, keyValues, value));
        }
    }

    /**
     * Runs synchronously on the calling thread, with no handler post.
     */
    public static void onLoginSuccess(String userID, String loginWay) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AnalyticsSdk.onLoginSuccess(userID, loginWay);
    }

    /**
     * Only stores the argument as SdkRouter's customer id; no history is fetched here and nothing
     * is returned.
     */
    public static void orderHistory(String customerId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        SdkRouter.getInstance().setCustomerId(customerId);
    }

    /**
     * The argument is passed to SdkRouter.setUserId as it stands.
     */
    public static void updateOrderState(String orderId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        SdkRouter.getInstance().setUserId(orderId);
    }

    /**
     * The product id is appended to the log line before the flow is started through SdkRouter.
     */
    public static void launchBillingFlow(String productSkuId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + productSkuId);
        SdkRouter.getInstance().launchBillingFlow(productSkuId);
    }

    /**
     * Both ids are logged and then forwarded to the two-argument SdkRouter overload.
     */
    public static void launchBillingFlow(String productSkuId, String weChatOrderId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + productSkuId + XorCipher.decrypt(new byte[]{}, "") + weChatOrderId);
        SdkRouter.getInstance().launchBillingFlow(productSkuId, weChatOrderId);
    }

    /**
     * The purchase token is written to the verbose log in full before consumption is delegated.
     */
    public static void consumeBillingIapPurchase(String purchaseToken) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + purchaseToken);
        SdkRouter.getInstance().consumeBillingIapPurchase(purchaseToken);
    }

    /**
     * Records status and information with an empty message, then reuses information as the
     * platformId argument of init, so the status is set before the loaded flag and session task.
     */
    public static void init(String appsflyerId, int status, String information) {
        AdLifecycleManager.getInstance().setStatusAndMessage(status, information, "");
        init(information);
    }

    /**
     * Setting loaded before posting means StartSessionTask, run about 10 ms later on the handler,
     * already sees the flag as true. Every init path ends here.
     */
    public static void init(String platformId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AdLifecycleManager.getInstance().loaded = true;
        AppContextHolder.getHandler().postDelayed(new StartSessionTask(), 10L);
    }

    /**
     * Script text is logged verbatim at verbose level under TAG.
     */
    public static void gameLog(String text) {
        Log.v(TAG, text);
    }

    /**
     * Like the other icon-ad methods, this passes a placement plus an x, y, width and height
     * rectangle to a posted task; this variant also carries an enabled flag.
     */
    public static void adFlyShowIconAd(String placementId, int x, int y, int width, int height, boolean enabled) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new ShowAdFlyIconTask(placementId, x, y, width, height, enabled));
    }

    /**
     * Hiding needs only the placement id, which must match the one given to the show call.
     */
    public static void adFlyHideIconAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new HideAdFlyIconTask(placementId));
    }

    /**
     * Same rectangle contract as adFlyShowIconAd, without the enabled flag.
     */
    public static void cashCatShowIconAd(String placementId, int x, int y, int width, int height) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new ShowCashCatIconTask(placementId, x, y, width, height));
    }

    public static void cashCatHideIconAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new HideCashCatIconTask(placementId));
    }

    /**
     * Posts the show task for this icon network with the given rectangle.
     */
    public static void flatAdsShowIconAd(String placementId, int x, int y, int width, int height) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new ShowFlatIconAdTask(placementId, x, y, width, height));
    }

    public static void flatAdsHideIconAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new HideFlatIconAdTask(placementId));
    }

    /**
     * Show, hide and the interactive open and hide calls for this icon provider are each posted
     * separately, so they run in the order they were called.
     */
    public static void newbyearShowIconAd(String placementId, int x, int y, int width, int height) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new ShowNewbyearIconTask(placementId, x, y, width, height));
    }

    public static void newbyearHideIconAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new HideNewbyearIconTask(placementId));
    }

    public static void newbyearOpenInteractive(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new OpenNewbyearInteractiveTask(placementId));
    }

    public static void newbyearHideInteractive(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new HideNewbyearInteractiveTask(placementId));
    }

    /**
     * The mediation icon methods log only a fixed message; unlike the provider-specific ones, they
     * leave the placement out of the log.
     */
    public static void mediationHideIconAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new HideMediationIconTask(placementId));
    }

    /**
     * Loading is a separate posted step from mediationShowIconAd, which takes the display
     * rectangle.
     */
    public static void mediationLoadIconAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new LoadMediationIconTask(placementId));
    }

    public static void mediationShowIconAd(String placementId, int x, int y, int width, int height) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new ShowMediationIconTask(placementId, x, y, width, height));
    }

    /**
     * The duration and amplitude go to the task as they are; the vibration helpers write no log
     * line.
     */
    public static void vibrateOneShot(int milliseconds, int amplitude) {
        AppContextHolder.getHandler().post(new VibrateOneShotTask(milliseconds, amplitude));
    }

    /**
     * The pattern stays a JSON string here; VibrateWaveformTask receives it unparsed together with
     * the amplitude.
     */
    public static void vibrateWaveform(String patternJson, int amplitude) {
        AppContextHolder.getHandler().post(new VibrateWaveformTask(patternJson, amplitude));
    }

    public static void vibrateCancel() {
        AppContextHolder.getHandler().post(new CancelVibrationTask());
    }

    /**
     * The URL is logged before the open is posted.
     */
    public static void openWebPage(String url) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + url);
        AppContextHolder.getHandler().post(new OpenUrlTask(url));
    }

    /**
     * Exceptions thrown by SdkRouter.sendMessage are printed and swallowed, so a failed send is
     * invisible to the script.
     */
    public static void stuffCreate(int type, String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + type);
        try {
            SdkRouter.getInstance().sendMessage(type, placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous lookup through AppHelper using the application context.
     */
    public static boolean checkAppInstalled(String packageName) {
        return AppHelper.isAppInstalled(AppContextHolder.getContext(), packageName);
    }

    /**
     * Reads the region of the JVM default Locale, which is an empty string when that locale has no
     * country; for example, en_US gives US.
     */
    public static String countryCode() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        String code = Locale.getDefault().getCountry();
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + code);
        return code;
    }

    /**
     * Starts from the resource configuration locale's toString, in language_country_variant form,
     * swaps one fixed substring for another, and splits on a fixed separator. String.split treats
     * that separator as a regular expression. An empty locale string skips all processing and is
     * returned as is.
     */
    public static String countryLanguageCode() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        String languageCode = AppContextHolder.getContext().getResources().getConfiguration().locale.toString();
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + languageCode);
        if (!TextUtils.isEmpty(languageCode)) {
            languageCode = languageCode.replace(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            String[] split = languageCode.split(XorCipher.decrypt(new byte[]{}, ""));
            // Keep only the first two locale parts
            if (split.length > 2) {
                // With parts a, b and c only a and b survive, joined by a fixed separator; one or
                // two parts leave the string unchanged.
                languageCode = split[0] + XorCipher.decrypt(new byte[]{}, "") + split[1];
            }
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + languageCode);
        return languageCode;
    }

    /**
     * Device id and advertising id both come straight from ConnectivityUtils with no caching here.
     */
    public static String getDeviceID() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return ConnectivityUtils.getDeviceId();
    }

    public static String getIDFA() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return ConnectivityUtils.getIdfa();
    }

    /**
     * Attribution data and its type are read from AttributionTracker on each call.
     */
    public static String getAttribution() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return AttributionTracker.getAttribution();
    }

    public static String getRdType() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        String type = AttributionTracker.getRdType();
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + type);
        return type;
    }

    /**
     * UserInfo.getUid is called twice, once for the debug log and once for the return value.
     */
    public static String getUID() {
        Log.d(TAG, XorCipher.decrypt(new byte[]{}, "") + UserInfo.getUid());
        return UserInfo.getUid();
    }

    /**
     * The IP-based country comes from SdkRouter, separate from countryCode, which reads the device
     * locale.
     */
    public static String ipCountryCode() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        String country = SdkRouter.getInstance().getCountryCode();
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + country);
        return country;
    }

    public static long serverTimeMillisLong() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return SdkRouter.getInstance().getServerTime();
    }

    /**
     * Returns SdkRouter's flag and logs it; the result depends on when initBilling was called and
     * how billing start-up went.
     */
    public static boolean isBillingInitSuccess() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        boolean billingInitSuccess = SdkRouter.getInstance().isBillingInitSuccess();
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + billingInitSuccess);
        return billingInitSuccess;
    }

    public static boolean isNetworkAvailable() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return ConnectivityUtils.isNetworkConnected(AppContextHolder.getContext());
    }

    /**
     * Only writes the flag to the verbose log.
     */
    public static void setLogDebug(boolean debug) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + debug);
    }

    /**
     * Any exception from SdkRouter.pMaxCreate is caught and printed rather than thrown to the
     * script.
     */
    public static void pMaxCreate(int productNo, String currency, String products) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + productNo);
        try {
            SdkRouter.getInstance().pMaxCreate(productNo, currency, products);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is sent only when the JSON parses to a non-empty map; a null or empty result logs
     * the raw input as an error instead. Exceptions are caught as well.
     */
    public static void pMaxCommonCreate(int commonNo, String commonInfo) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + commonNo);
        try {
            Map<String, String> data = AppHelper.jsonToMap(commonInfo);
            if (data != null && !data.isEmpty()) {
                SdkRouter.getInstance().sendEventWithParams(commonNo, data);
            } else {
                Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + commonInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pMaxGetConfig(String config) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        List<Integer> tags = new ArrayList<>();
        try {
            // The array is read under a fixed key. Each element is cast to Integer, so a decimal
            // such as 1.5, a string, or a number too large for int throws ClassCastException and
            // stops the loop.
            JSONArray jsonArray = new JSONObject(config).getJSONArray(XorCipher.decrypt(new byte[]{2, 89, 92, 83, 61, 8, 5, 69}, ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                tags.add((Integer) jsonArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setTags runs even after an exception, with whatever was collected: [1, 2, "x"] yields
        // [1, 2], and unparsable config yields an empty list.
        SdkRouter.getInstance().setTags(tags);
    }

    /**
     * The order id is handed to PlacementActionTask on the handler; nothing confirms completion to
     * the caller.
     */
    public static void consumeGSpaceOrder(String orderId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + orderId);
        AppContextHolder.getHandler().post(new PlacementActionTask(orderId));
    }

    /**
     * The error text is forwarded synchronously to EventCounter.
     */
    public static void reportError(String error) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        EventCounter.reportError(error);
    }

    /**
     * Unlike the three-argument init, this passes the caller's message to setStatusAndMessage;
     * information again serves as the platformId for init.
     */
    public static void initWithConfig(String key, int status, String information, String message) {
        AdLifecycleManager.getInstance().setStatusAndMessage(status, information, message);
        init(information);
    }

    /**
     * The code is logged and then posted to SelteRaControlTask.
     */
    public static void selteRa(int code) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + code);
        AppContextHolder.getHandler().post(new SelteRaControlTask(code));
    }

    public static boolean selteRaIsSuccessUsed() {
        boolean isSuccessUsed;
        // Only ask the controller when network optimization is available
        if (AppConfig.isNetOptEnabled()) {
            isSuccessUsed = NetOptCtrl.getInstance().isSuccessUsed();
        } else {
            isSuccessUsed = false;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + isSuccessUsed);
        return isSuccessUsed;
    }

    /**
     * The remote-config getters pass the caller's default to SdkRouter, which alone decides when
     * that default is returned.
     */
    public static String getStringValue(String key, String defaultValue) {
        return SdkRouter.getInstance().getStringValue(key, defaultValue);
    }

    public static boolean getEnableFunc(String funcMark) {
        return SdkRouter.getInstance().getEnableFunc(funcMark);
    }

    public static float getNumberValue(String key, float defaultValue) {
        return SdkRouter.getInstance().getNumberValue(key, defaultValue);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return SdkRouter.getInstance().getBooleanValue(key, defaultValue);
    }

    /**
     * The reward placement is stored and readiness is sent to the listener before the show task is
     * posted, so the script receives the answer before ShowRewardedOrFallbackTask runs.
     */
    public static void callbackShowRewardedVideo(Object listener, String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AdManager.getInstance().setRewardPlacement(placementId);
        boolean hasRewardedVideo = AdManager.getInstance().hasRewardedVideo(placementId);
        ExportJavaFunction.CallBackToJS(listener, XorCipher.decrypt(new byte[]{}, ""), hasRewardedVideo);
        if (hasRewardedVideo) {
            AppContextHolder.getHandler().post(new ShowRewardedOrFallbackTask(placementId));
        }
    }

    /**
     * Reports interstitial readiness through the listener and never shows the ad.
     */
    public static void callbackInterstitialReady(Object listener, String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        boolean hasInterstitialAd = AdManager.getInstance().hasInterstitialAd(placementId);
        ExportJavaFunction.CallBackToJS(listener, XorCipher.decrypt(new byte[]{}, ""), hasInterstitialAd);
    }

    /**
     * The readiness checks run synchronously on AdManager; the open, show, hide and load calls
     * below are posted to the handler.
     */
    public static boolean okSpinIsIconReady(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        boolean icon = AdManager.getInstance().okSpinIsIconReady(placementId);
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + icon);
        return icon;
    }

    public static boolean okSpinIsInteractiveReady(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        return AdManager.getInstance().okSpinIsInteractiveReady(placementId);
    }

    public static void okSpinOpenInteractive(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new OpenSpinInteractiveTask(placementId));
    }

    public static void okSpinShowIconAd(String placementId, int x, int y, int width, int height) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new ShowSpinIconAdTask(placementId, x, y, width, height));
    }

    public static void okSpinHideIconAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new HideSpinIconAdTask(placementId));
    }

    public static void okSpinLoadIconAd(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId);
        AppContextHolder.getHandler().post(new LoadSpinIconAdTask(placementId));
    }

    /**
     * Defaults the immediately flag to false.
     */
    public static void logEvent(String eventName) {
        logEvent(eventName, false);
    }

    public static void logEvent(String eventName, boolean immediately) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName + XorCipher.decrypt(new byte[]{}, "") + immediately);
        // An event whose name equals a fixed string from XorCipher.decrypt is dropped; every other
        // name is logged as an int event with value 1.
        if (XorCipher.decrypt(new byte[]{}, "").equals(eventName)) {
            return;
        }
        AnalyticsSdk.logIntEventWithFlag(eventName, 1, immediately);
    }

    /**
     * Defaults immediately to false for the raw-JSON form.
     */
    public static void logEventNormal(String eventName, String keyValueJson) {
        logEventNormal(eventName, keyValueJson, false);
    }

    public static void logEventNormal(String eventName, String jsonValue, boolean immediately) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName + XorCipher.decrypt(new byte[]{}, "") + immediately);
        // A null or empty JSON string logs an error and sends nothing. The JSON is not parsed
        // here, and any exception from logRawJson is printed and swallowed.
        if (TextUtils.isEmpty(jsonValue)) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        try {
            AnalyticsSdk.logRawJson(eventName, jsonValue, immediately);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEventNormal(String eventName, Map<String, Object> kvJson) {
        logEventNormal(eventName, kvJson, false);
    }

    /**
     * The map goes to AnalyticsSdk with no null or empty check, unlike the JSON-string overload.
     */
    public static void logEventNormal(String eventName, Map<String, Object> kvJson, boolean immediately) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName + XorCipher.decrypt(new byte[]{}, "") + immediately);
        AnalyticsSdk.logMapEvent(eventName, kvJson, immediately);
    }

    /**
     * Defaults immediately to false for the status form.
     */
    public static void logEventStatus(String eventName, String status) {
        logEventStatus(eventName, status, false);
    }

    public static void logEventStatus(String eventName, String status, boolean immediately) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName + XorCipher.decrypt(new byte[]{}, "") + status
                + XorCipher.decrypt(new byte[]{}, "") + immediately);
        // Uses the same fixed-name filter as logEvent before forwarding the name and status.
        if (XorCipher.decrypt(new byte[]{}, "").equals(eventName)) {
            return;
        }
        AnalyticsSdk.logTrackedEvent(eventName, status, immediately);
    }

    /**
     * The second argument is carried as a label in LogEventWithLabelTask, posted like the
     * one-argument onEvent.
     */
    public static void onEvent(String eventName, String activityName) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new LogEventWithLabelTask(eventName, activityName));
    }

    /**
     * The package name is logged only as a fixed message, then handed to the posted task.
     */
    public static void openAppInPlay(String packageName) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new OpenAppInPlayTask(packageName));
    }

    /**
     * Only records the placement as AdManager's ad unit id; no ad is loaded or shown.
     */
    public static void rewardedAdBtnExposure(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AdManager.getInstance().setAdUnitId(placementId);
    }

    /**
     * The showLoading flag travels with the placement to OpenOfferWallTask on the handler.
     */
    public static void openOfferWall(String placementId, boolean showLoading) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new OpenOfferWallTask(placementId, showLoading));
    }
}
