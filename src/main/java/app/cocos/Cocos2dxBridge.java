/*
 * Turns ad, purchase, consent and session callbacks into script calls that run inside a Cocos2d-x
 * game. Each override picks a decoded event name and a payload string, JSON-encoding list payloads
 * with the shared Gson instance, and passes both to dispatch. dispatch drops events until
 * AdLifecycleManager reports loaded. It then builds a script from the prefix chosen by
 * resolveScriptPrefix plus the event and payload, and queues it on the current Cocos2dxActivity's
 * GL thread through Cocos2dxEvalRunnable. The queue methods return dispatch's result, while the
 * notify and on methods discard it.
 */
package app.cocos;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.PurchaseUpdateItem;
import com.appsflyer.ProductItem;
import com.appsflyer.JsonHelper;

import ad.bridge.AdLifecycleManager;
import ad.bridge.BaseAdEventReporter;

import app.crypto.XorCipher;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Cocos2dxBridge extends BaseAdEventReporter {

    /**
     * Prefix used when the manager is not in status 1 and has no message of its own.
     */
    private final String defaultScriptPrefix = XorCipher
            .decrypt(new byte[] {}, "");

    /**
     * Prefix used whenever the manager's status is 1, whatever message it holds.
     */
    private final String fallbackScriptPrefix = XorCipher
            .decrypt(new byte[] {}, "");

    // Script prefix: fallback for status 1, else the configured one, else the default.
    private String resolveScriptPrefix() {
        // Status is read from the singleton on each dispatch, so a change takes effect with the
        // next event.
        if (AdLifecycleManager.getInstance()
                .getStatus() == 1) {
            return fallbackScriptPrefix;
        }
        // TextUtils.isEmpty treats null and zero-length alike, so a manager with no message falls
        // through to the default prefix.
        if (!TextUtils.isEmpty(AdLifecycleManager.getInstance()
                .getMessage())) {
            return AdLifecycleManager.getInstance()
                    .getMessage();
        }
        return defaultScriptPrefix;
    }

    @Override
    public void notifyAdLoaded(String placementId) {
        // placementId is ignored; the payload is a constant.
        dispatch(XorCipher
                .decrypt(new byte[] {}, ""), "");
    }


    @Override
    public boolean queueShowId(String value) {
        return dispatch(XorCipher
                        .decrypt(new byte[] {}, ""),
                value);
    }

    @Override
    public boolean queuePurchases(List<com.appsflyer.PurchaseItem> purchases) {
        // The list is serialized with JsonHelper's Gson instance, so the script receives a JSON
        // array; a null list becomes the text null.
        return dispatch(XorCipher
                        .decrypt(new byte[] {}, ""),
                JsonHelper
                        .getGson()
                        .toJson(purchases));
    }

    @Override
    public boolean queueHideId(String value) {
        return dispatch(XorCipher
                .decrypt(new byte[] {}, ""), value);
    }

    @Override
    public void notifyAdDisplayed(String placementId) {
        // String concatenation turns a null placementId into the text null rather than throwing.
        dispatch(XorCipher
                .decrypt(new byte[] {}, ""), "" +
                placementId);
    }

    @Override
    public void notifyVideoStarted(String value) {
        dispatch(XorCipher
                .decrypt(new byte[] {}, "")
                , value);
    }

    @Override
    public void notifyVideoCompleted(String placementId) {
        dispatch(XorCipher.decrypt(new byte[] {}, "")
                , "");
    }

    @Override
    public void notifyVideoSkipped(String placementId) {
        dispatch(XorCipher
                        .decrypt(new byte[] {}, "")
                , placementId);
    }

    @Override
    public void notifyAdError(String value) {
        dispatch(XorCipher
                .decrypt(new byte[] {}, ""), value);
    }

    @Override
    public void notifyInterstitialShown(String value) {
        dispatch(XorCipher
                .decrypt(new byte[] {}, ""), value);
    }

    @Override
    public void notifyImpression(String impData) {
        dispatch(XorCipher.decrypt(new byte[] {}, "")
                , impData);
    }

    @Override
    public void notifyAdRewarded(String placementId) {
        dispatch(XorCipher
                .decrypt(new byte[] {}, ""), "");
    }


    @Override
    public boolean queueFlatId(String value) {
        return dispatch(XorCipher
                .decrypt(new byte[] {}, ""), value);
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        dispatch(XorCipher
                        .decrypt(new byte[] {}, "")
                , placementId);
    }

    @Override
    public void onRewardedVideoAdClosed(String placementId) {
        dispatch(XorCipher
                        .decrypt(new byte[] {}, "")
                , placementId);
    }

    @Override
    public boolean queuePurchaseUpdates(List<PurchaseUpdateItem> purchaseUpdates) {
        return dispatch(XorCipher
                        .decrypt(new byte[] {}, ""),
                JsonHelper
                        .getGson()
                        .toJson(purchaseUpdates));
    }

    @Override
    public boolean queueUserId(String value) {
        return dispatch(XorCipher
                        .decrypt(new byte[] {}, ""),
                value);
    }

    @Override
    public boolean queueRelatedProducts(List<ProductItem> relatedProducts) {
        return dispatch(XorCipher
                        .decrypt(new byte[] {}, ""),
                JsonHelper
                        .getGson()
                        .toJson(relatedProducts));
    }

    @Override
    public void startSession() {
        dispatch(XorCipher
                        .decrypt(new byte[] {}, ""),
                XorCipher
                        .decrypt(new byte[] {}, ""));
    }

    @Override
    public boolean queueConsent(boolean accepted) {
        // Concatenation renders the flag as true or false in the script.
        return dispatch(XorCipher
                        .decrypt(new byte[] {}, ""),
                "" + accepted);
    }

    /**
     * Returns false without queuing anything when the manager is not loaded or the current
     * activity is not a Cocos2dxActivity. A true result only means the script was handed to the GL
     * thread, not that it ran.
     */
    @Override
    protected boolean dispatch(String event, String payload) {
        // Events raised before the manager finishes loading are logged and dropped, not buffered.
        if (!AdLifecycleManager.getInstance().loaded) {
            Log.e(XorCipher
                    .decrypt(new byte[] {}, ""), XorCipher
                    .decrypt(new byte[] {}, ""));
            return false;
        }

        // Event and payload are concatenated unchanged between decoded delimiters, so the payload
        // text becomes part of the evaluated script; a JSON array from queueProducts, for example,
        // is embedded as written.
        String script = resolveScriptPrefix()
                + XorCipher
                .decrypt(new byte[] {}, "")
                + event
                + XorCipher
                .decrypt(new byte[] {}, "")
                + payload
                + XorCipher
                .decrypt(new byte[] {}, "");

        // The script must be evaluated on the engine's GL thread, so it is wrapped in a runnable
        // and queued there rather than run on the calling thread.
        if (AdLifecycleManager.getInstance()
                .getActivity() instanceof
                Cocos2dxActivity) {
            ((Cocos2dxActivity) AdLifecycleManager.getInstance()
                    .getActivity())
                    .runOnGLThread(
                            new Cocos2dxEvalRunnable(this, script));
            return true;
        }
        return false;
    }

    @Override
    public boolean queueProducts(List<ProductItem> products) {
        return dispatch(XorCipher
                        .decrypt(new byte[] {}, ""),
                JsonHelper
                        .getGson()
                        .toJson(products));
    }
}
