/*
 * Handles events from a shown interstitial ad, logging them to analytics and forwarding them to
 * the manager's interstitial callback when one is set. An impression marks the ad as shown. A
 * close or error clears the held ad and the shown and loading state, and only a close starts a new
 * load.
 */
package ads.bigo;

import android.util.Log;

import androidx.annotation.NonNull;

import app.crypto.XorCipher;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

class InterstitialInteractionListener implements AdInteractionListener {
    final InterstitialLoadListener owner;

    InterstitialInteractionListener(InterstitialLoadListener loadListener) {
        owner = loadListener;
    }

    @Override
    public void onAdClicked() {
        owner.owner.logDebug(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        owner.owner.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), owner.owner.interstitialSlotId, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0d, "", "", XorCipher.decrypt(new byte[]{}, ""), owner.owner.interstitialSlotId);

        if (owner.owner.interstitialCallback != null) owner.owner.interstitialCallback.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        // The callback runs before the reset, so inside onAdClose the manager still holds the old
        // ad.
        if (owner.owner.interstitialCallback != null) owner.owner.interstitialCallback.onAdClose();
        owner.owner.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), owner.owner.interstitialSlotId, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0d, "", "", XorCipher.decrypt(new byte[]{}, ""), owner.owner.interstitialSlotId);
        owner.owner.logDebug(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        // Shown must be cleared before reloading, since loadInterstitialAd skips requests while an
        // ad is on screen; cancelling also clears any stale loading flag.
        owner.owner.interstitialShown = false;
        owner.owner.interstitialAd = null;
        owner.owner.cancelInterstitialLoading();
        owner.owner.loadInterstitialAd();
    }

    @Override
    public void onAdError(@NonNull AdError adError) {
        // No reload follows an error; the next isInterstitialReady call starts one.
        owner.owner.cancelInterstitialLoading();
        owner.owner.interstitialShown = false;
        owner.owner.interstitialAd = null;
        if (owner.owner.interstitialCallback != null) owner.owner.interstitialCallback.onAdError(adError);
        Log.v(AdManager.TAG, XorCipher.decrypt(new byte[]{}, "") + adError.getCode() + XorCipher.decrypt(new byte[]{}, "") + adError.getMessage());
    }

    @Override
    public void onAdImpression() {
        // Blocks new interstitial loads until a close or error clears it.
        owner.owner.interstitialShown = true;
        owner.owner.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), owner.owner.interstitialSlotId, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0d, "", "", XorCipher.decrypt(new byte[]{}, ""), owner.owner.interstitialSlotId);
        Log.v(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (owner.owner.interstitialCallback != null) owner.owner.interstitialCallback.onAdImpression();
    }

    @Override
    public void onAdOpened() {
        owner.owner.logDebug(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
    }
}
