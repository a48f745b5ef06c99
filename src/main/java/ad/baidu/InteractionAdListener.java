/*
 * Mirrors the SDK's interaction-ad callbacks into three AdManager flags and forwards each event to
 * the manager's optional interactionListener. A load goes from requested to ready on success;
 * showing sets locked and clears ready; closing clears all three and at once requests the next ad,
 * so one ad is kept preloaded. Click, show and close are also recorded through manager.logAd with
 * the interaction placement id.
 */
package ad.baidu;

import android.util.Log;

import app.crypto.XorCipher;
import com.dhcw.sdk.BDAdvanceInteractionListener;

class InteractionAdListener implements BDAdvanceInteractionListener {
    final AdManager manager;

    InteractionAdListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClicked() {
        // The outer listener is optional, so each forward is null-checked and the logAd call still
        // runs without it.
        if (manager.interactionListener != null) {
            manager.interactionListener.onAdClicked();
        }

        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), manager.interactionPlacementId,
                XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                XorCipher.decrypt(new byte[]{}, ""), manager.interactionPlacementId);
    }

    @Override
    public void onAdClose() {
        if (manager.interactionListener != null) {
            manager.interactionListener.onAdClose();
        }

        // All three flags are reset before loadInteractionAd is called, so the reload starts from
        // a fully idle state.
        manager.interactionRequested = false;
        manager.interactionLocked = false;
        manager.interactionReady = false;
        manager.loadInteractionAd();
        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), manager.interactionPlacementId,
                XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                XorCipher.decrypt(new byte[]{}, ""), manager.interactionPlacementId);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        // A failure clears requested and ready but leaves locked untouched, and no reload is
        // started here.
        manager.interactionRequested = false;
        manager.interactionReady = false;
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + code + XorCipher.decrypt(new byte[]{}, "") + msg);
    }

    @Override
    public void onAdShow() {
        // locked marks an ad on screen; in this listener only onAdClose sets it back to false.
        manager.interactionLocked = true;
        manager.interactionReady = false;

        if (manager.interactionListener != null) {
            manager.interactionListener.onAdShow();
        }

        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), manager.interactionPlacementId,
                XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                XorCipher.decrypt(new byte[]{}, ""), manager.interactionPlacementId);
    }

    @Override
    public void onAdSuccess() {
        manager.interactionRequested = false;
        manager.interactionReady = true;

        if (manager.interactionListener != null) {
            manager.interactionListener.onAdSuccess();
        }
    }

    @Override
    public void onDeeplinkCallback(boolean b) {
    }
}
