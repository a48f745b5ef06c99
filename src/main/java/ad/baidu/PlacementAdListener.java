/*
 * Handles SDK callbacks for a single placement ad in one of two modes chosen by the fullscreen
 * flag. In fullscreen mode, click and show go to the manager's stateListener, and show or failure
 * reports a result flag with the stored activity, placementId and layout box to adEventListener.
 * In the other mode nothing is forwarded; close, click and show are only recorded through
 * manager.logAd. Those log calls use getPlacementId, built from the id given to the superclass,
 * while adEventListener receives the separate placementId field.
 */
package ad.baidu;

import android.app.Activity;
import android.util.Log;

import app.crypto.XorCipher;

class PlacementAdListener extends PlacementIconListener {
    final Activity activity;
    final int height;
    final String placementId;
    /**
     * Fixed in the constructor; every callback branches on it.
     */
    final boolean fullscreen;
    final int left;
    final int top;
    final int width;
    final AdManager manager;

    PlacementAdListener(AdManager manager, String id, boolean fullscreen, Activity activity, String placementId, int width, int height, int left, int top) {
        super(id);
        this.manager = manager;
        this.fullscreen = fullscreen;
        this.activity = activity;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void onActivityClosed() {
        // Closing is logged only in the non-fullscreen mode; a fullscreen close produces no event.
        if (!fullscreen) {
            manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), getPlacementId(),
                    XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                    XorCipher.decrypt(new byte[]{}, ""), getPlacementId());
        }
    }

    @Override
    public void onAdClicked() {
        if (fullscreen) {
            if (manager.stateListener != null) {
                manager.stateListener.onAdClicked();
            }
        } else {
            manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), getPlacementId(),
                    XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                    XorCipher.decrypt(new byte[]{}, ""), getPlacementId());
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + code + XorCipher.decrypt(new byte[]{}, "") + msg);

        // Only the fullscreen mode reports failure; the call matches the one in onAdShow except
        // that the result flag is false.
        if (fullscreen && manager.adEventListener != null) {
            manager.adEventListener.onPlacementResult(activity, placementId, false, width, height, left, top);
        }
    }

    @Override
    public void onAdShow() {
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

        if (fullscreen) {
            if (manager.stateListener != null) {
                manager.stateListener.onAdShow();
            }

            if (manager.adEventListener != null) {
                manager.adEventListener.onPlacementResult(activity, placementId, true, width, height, left, top);
            }
        } else {
            manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), getPlacementId(),
                    XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                    XorCipher.decrypt(new byte[]{}, ""), getPlacementId());
        }
    }

    @Override
    public void onDeeplinkCallback(boolean b) {
    }
}
