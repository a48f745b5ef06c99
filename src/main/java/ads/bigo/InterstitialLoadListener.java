/*
 * Receives the result of one interstitial load request. On success it stores the ad, clears the
 * loading flag and timeout, and attaches an interaction listener that reaches the manager through
 * this object. On failure it clears the ad and flag. Neither result reaches the interstitial
 * callback.
 */
package ads.bigo;

import android.util.Log;

import androidx.annotation.NonNull;

import app.crypto.XorCipher;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;

class InterstitialLoadListener implements AdLoadListener<InterstitialAd> {
    final AdManager owner;

    InterstitialLoadListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(@NonNull AdError adError) {
        Log.v(AdManager.TAG, XorCipher.decrypt(new byte[]{}, "") + adError.getCode() + XorCipher.decrypt(new byte[]{}, "") + adError.getMessage());
        owner.interstitialAd = null;
        owner.cancelInterstitialLoading();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        Log.v(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        owner.interstitialAd = interstitialAd;
        owner.cancelInterstitialLoading();
        owner.interstitialAd.setAdInteractionListener(new InterstitialInteractionListener(this));
    }
}
