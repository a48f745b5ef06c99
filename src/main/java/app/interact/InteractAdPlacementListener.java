/*
 * Receives the ad SDK's callbacks for one load request. It places the ready ad view in the
 * manager's shared container and passes show, click and failure events to the manager's listeners.
 * Ready and failed callbacks clear the manager's loading flag so that a later show can start a new
 * load. The activity, placement and geometry are captured at construction and passed back to the
 * show listener.
 */
package app.interact;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.crypto.XorCipher;

import com.maticoo.sdk.ad.interact.InteractAdListener;

/**
 * A new instance is made for each loadAd call, which replaces any earlier listener on a cached ad.
 */
class InteractAdPlacementListener implements InteractAdListener {
    final InteractAdManager owner;
    /**
     * The manager's shared ad container, which the ready ad view fills.
     */
    final FrameLayout container;
    /**
     * The activity passed to show, reported back in placement results.
     */
    final Activity hostActivity;
    final String placementId;
    /**
     * Width, height and margins from the show request, passed back in placement results.
     */
    final int width;
    final int height;
    final int left;
    final int top;
    InteractAdPlacementListener(InteractAdManager owner, FrameLayout container, Activity hostActivity, String placementId, int width, int height, int left, int top) {
        this.owner = owner;
        this.container = container;
        this.hostActivity = hostActivity;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void onInteractAdEntranceClick(String placementId) {
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        // Click events go only to the state listener, and only if one is set.
        if (owner.interactListener != null) {
            owner.interactListener.onAdClicked();
        }
    }

    @Override
    public void onInteractAdEntranceShowFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
        // A failure to show the entrance is only logged. loading was already cleared when the ad
        // became ready.
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + error.getCode() + XorCipher.decrypt(new byte[]{}, "") + error.getMessage());

    }

    @Override
    public void onInteractAdEntranceShowed(String placementId) {
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        if (owner.showListener != null) {
            // Success is reported to the show listener with the geometry this listener was built
            // with.
            owner.showListener.onPlacementResult(hostActivity, placementId, true, width, height, left, top);
        }
        if (owner.interactListener != null) {
            owner.interactListener.onAdShow();
        }
    }

    @Override
    public void onInteractAdFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
        // Cleared first, so show can retry even if a callback below throws.
        owner.loading = false;
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + error.getCode() + XorCipher.decrypt(new byte[]{}, "") + error.getMessage());

        if (owner.showListener != null) {
            // The placement id reported is the one captured at construction, not the callback
            // argument.
            owner.showListener.onPlacementResult(hostActivity, this.placementId, false, width, height, left, top);
        }
    }

    @Override
    public void onInteractAdFullScreenClose(String placementId) {
        // The full-screen close and open callbacks below only log.
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onInteractAdFullScreenOpenFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

    }

    @Override
    public void onInteractAdFullScreenOpened(String placementId) {
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

    }

    @Override
    public void onInteractAdReady(String placementId, View view) {
        // Cleared before the view is attached, so a failure to attach still allows a later show.
        owner.loading = false;
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

        try {
            // Detach the ad view from any previous parent before placing it in this container
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clearing the container first means it holds only this ad's view, even when the
            // container is reused across placements.
            container.removeAllViews();
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            // Attach errors are logged instead of thrown, so the SDK callback returns normally.
            Log.e(XorCipher.decrypt(new byte[]{}, ""), e.getLocalizedMessage());
        }

    }
}
