/*
 * Receives interstitial callbacks from the AppLovin MAX SDK and passes them on to the owning
 * InterstitialAdManager's listener, tagged with the static shownAdUnitId. It also drives the
 * owner's bookkeeping: it resets the retry count after a load, display or close, updates the load
 * time after a display or close, and calls scheduleRetry after a load or display failure.
 */
package com.appsflyer.ad;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.crypto.XorCipher;

class InterstitialAdListener implements MaxAdListener {
    final InterstitialAdManager owner;

    InterstitialAdListener(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdClicked(InterstitialAdManager.shownAdUnitId);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (owner.listener != null) {
            // The listener is told first, then the load time is updated and the retry count reset.
            owner.listener.onAdShow(InterstitialAdManager.shownAdUnitId);
        }
        owner.updateLoadTime();
        owner.resetRetryCount();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The retry count is reset and the next ad requested right away on close, before the
        // listener hears onAdClosed, so a replacement is already loading.
        owner.resetRetryCount();
        if (owner.interstitialAd != null) {
            owner.interstitialAd.loadAd();
        }
        if (owner.listener != null) {
            owner.listener.onAdClosed(InterstitialAdManager.shownAdUnitId);
        }
        owner.updateLoadTime();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        Log.e(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
        if (owner.listener != null) {
            owner.listener.onAdLoadFailed(InterstitialAdManager.shownAdUnitId);
        }
        // Retrying is left to the owner's scheduleRetry, which runs whether or not a listener is
        // set.
        owner.scheduleRetry();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdLoaded(InterstitialAdManager.shownAdUnitId);
        }
        owner.resetRetryCount();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        Log.e(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
        // A display failure schedules a retry but, unlike a load failure, tells the listener
        // nothing.
        owner.scheduleRetry();
    }
}
