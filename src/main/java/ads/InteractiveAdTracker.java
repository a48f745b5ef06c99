/*
 * Receives Adfly interactive-ad events for one placement and routes them according to
 * forwardCallbacks. When it is true, impressions and load failures report a success or failure
 * result to manager.placementCallback, along with the stored activity, placement id and geometry.
 * Clicks and impressions also go to manager.adEventListener. When it is false, clicks, closes and
 * impressions are reported through manager.logAd with the ad's unit id instead. Load success and
 * onError only write a verbose log line. All fields are final, so each instance serves one
 * placement in one mode.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import app.crypto.XorCipher;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;
import com.adfly.sdk.interactive.InteractiveAdListener;

/**
 * InteractiveAdListener：forwardCallbacks 为 true 时把回调转发给 manager 的监听器，
 * 否则调用 logAd 上报。
 */
class InteractiveAdTracker implements InteractiveAdListener {
    /**
     * Shared manager whose listener fields are read anew on every callback, so setting or clearing
     * them later changes what this tracker reaches.
     */
    final AdInitManager manager;
    /**
     * Selects the mode for all callbacks: true forwards to the manager's listeners, false reports
     * through logAd.
     */
    final boolean forwardCallbacks;
    /**
     * Activity, placement id and the four geometry values are passed back unchanged in every
     * onPlacementResult call.
     */
    final Activity activity;
    final String placementId;
    final int width;
    final int height;
    final int left;
    final int top;

    InteractiveAdTracker(AdInitManager manager, boolean forwardCallbacks,
                         Activity activity, String placementId,
                         int width, int height, int left, int top) {
        this.manager = manager;
        this.forwardCallbacks = forwardCallbacks;
        this.activity = activity;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void onAdClicked(AdflyAd ad) {
        if (forwardCallbacks) {
            // With no listener set, the click is dropped; it is not sent to logAd either, because
            // logging only happens when forwarding is off.
            if (manager.adEventListener != null) {
                manager.adEventListener.onAdClicked();
            }
        } else {
            // The ad's unit id fills both the third and last arguments; the numeric argument is
            // always 0.0.
            manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""),
                    ad.getUnitId(), XorCipher.decrypt(new byte[]{}, ""),
                    XorCipher.decrypt(new byte[]{}, ""), 0.0D, "", "",
                    XorCipher.decrypt(new byte[]{}, ""), ad.getUnitId());
        }
    }

    @Override
    public void onAdClosed(AdflyAd ad) {
        // Closes are only reported in logging mode; when forwarding, nothing is done on close.
        if (!forwardCallbacks) {
            manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""),
                    ad.getUnitId(), XorCipher.decrypt(new byte[]{}, ""),
                    XorCipher.decrypt(new byte[]{}, ""), 0.0D, "", "",
                    XorCipher.decrypt(new byte[]{}, ""), ad.getUnitId());
        }
    }

    @Override
    public void onAdImpression(AdflyAd ad) {
        if (forwardCallbacks) {
            // placementCallback is told of the successful show before adEventListener gets
            // onAdShow; either call is skipped when its listener is null.
            if (manager.placementCallback != null) {
                manager.placementCallback.onPlacementResult(this.activity, placementId, true,
                        width, height, left, top);
            }
            if (manager.adEventListener != null) {
                manager.adEventListener.onAdShow();
            }
        } else {
            manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""),
                    ad.getUnitId(), XorCipher.decrypt(new byte[]{}, ""),
                    XorCipher.decrypt(new byte[]{}, ""), 0.0D, "", "",
                    XorCipher.decrypt(new byte[]{}, ""), ad.getUnitId());
        }
    }

    @Override
    public void onAdLoadFailure(AdflyAd ad, AdError error) {
        // Logs the SDK error code and message; this line runs in both modes.
        Log.v(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, "") + error.getErrorCode()
                + XorCipher.decrypt(new byte[]{}, "") + error.getErrorMessage());
        // A load failure is reported as false only when forwarding; in logging mode the log line
        // above is the only effect.
        if (forwardCallbacks && manager.placementCallback != null) {
            manager.placementCallback.onPlacementResult(this.activity, placementId, false,
                    width, height, left, top);
        }
    }

    @Override
    public void onAdLoaded(AdflyAd ad) {
        Log.v(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onError(AdflyAd ad, AdError error) {
        // Errors are logged only; neither listener nor logAd is called.
        Log.v(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, "") + error.getErrorCode()
                + XorCipher.decrypt(new byte[]{}, "") + error.getErrorMessage());
    }
}
