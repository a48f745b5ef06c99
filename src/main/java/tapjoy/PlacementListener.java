/*
 * Reacts to the stages of one placement request made by TapjoyManager.requestPlacement. It hides
 * the loading state once the request succeeds or fails, shows content as soon as it is ready,
 * records an analytics event when content is shown, and schedules a balance refresh after the
 * content is dismissed. Click, purchase and reward requests are only logged.
 */
package tapjoy;

import android.util.Log;

import app.crypto.XorCipher;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class PlacementListener implements TJPlacementListener {
    final TapjoyManager manager;

    PlacementListener(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(TJPlacement tJPlacement) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + tJPlacement.getName());
    }

    @Override
    public void onContentDismiss(TJPlacement tJPlacement) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        // The fetch runs 3500 ms later on the main-thread handler rather than at once, and the
        // same balanceFetchTask instance is posted each time.
        TapjoyManager.handler.postDelayed(manager.balanceFetchTask, 3500L);
    }

    @Override
    public void onContentReady(TJPlacement tJPlacement) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + tJPlacement.getName());
        // Readiness is checked before showing, because showContent is called from both this
        // callback and onRequestSuccess.
        if (tJPlacement.isContentReady()) {
            tJPlacement.showContent();
        }
    }

    @Override
    public void onContentShow(TJPlacement tJPlacement) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + tJPlacement.getName());
        // Uses the same analytics call shape as earned currency, with zero revenue.
        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), manager.placementId, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "", XorCipher.decrypt(new byte[]{}, ""), manager.placementId);
    }

    @Override
    public void onPurchaseRequest(TJPlacement tJPlacement, TJActionRequest tJActionRequest, String productId) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onRequestFailure(TJPlacement tJPlacement, TJError tJError) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + tJError.code + XorCipher.decrypt(new byte[]{}, "") + tJError.message);
        // Loading is hidden on failure too, so the indicator shown in requestPlacement does not
        // stay up.
        manager.hideLoading();
    }

    @Override
    public void onRequestSuccess(TJPlacement tJPlacement) {
        manager.hideLoading();
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + tJPlacement.isContentReady());
        if (tJPlacement.isContentReady()) {
            tJPlacement.showContent();
        }
    }

    @Override
    public void onRewardRequest(TJPlacement tJPlacement, TJActionRequest tJActionRequest, String itemId, int quantity) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
    }
}
