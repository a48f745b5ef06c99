/*
 * Receives MaxAdListener callbacks for the app open ad of an AppsFlyerAppOpenAd and keeps that
 * owner's loading cycle going. Display and hide set and clear the shared static isShowingAd flag
 * that showAdIfAvailable checks. A display failure and a hide both call owner.fetchAd, so a fresh
 * ad is requested. Display and click events go to AdEventTracker.trackAdRevenue with the MaxAd,
 * while load events are only logged.
 */
package com.appsflyer.ad;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import ads2.AdEventTracker;
import app.crypto.XorCipher;

class AppOpenAdListener implements MaxAdListener {
    /**
     * The manager whose fetchAd reloads the ad; set once by the constructor.
     */
    final AppsFlyerAppOpenAd owner;

    AppOpenAdListener(AppsFlyerAppOpenAd owner1) {
        this.owner = owner1;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // App Open Ad is ready to be shown when appOpenAd.showAd() is called.
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + error.getCode() + XorCipher.decrypt(new byte[]{}, "") + error.getMessage());
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        // AppOpenAd ad is displayed.
        AppsFlyerAppOpenAd.isShowingAd = true;
        AdEventTracker.trackAdRevenue(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), maxAd);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, MaxError error) {
        // AppOpenAd ad failed to display; load the next ad.
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + error.getCode() + XorCipher.decrypt(new byte[]{}, "") + error.getMessage());
        // Reloading here means a failed show does not leave the owner without an ad; fetchAd
        // returns early if the current ad still reports ready.
        owner.fetchAd();
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        AdEventTracker.trackAdRevenue(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), maxAd);
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // AppOpenAd ad is hidden.
        AppsFlyerAppOpenAd.isShowingAd = false;
        // The flag is cleared before fetchAd, so the next ON_START can show the newly loaded ad.
        owner.fetchAd();
    }
}
