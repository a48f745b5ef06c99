/*
 * Receives full-screen events for a shown app-open ad. It logs the show and click events through
 * the owner's logAd, using the unit id both as the unit and as the impression id. It sets the
 * static isShowingAd flag, and after dismissal it drops the used ad and starts loading the next
 * one.
 */
package com.appsflyer.ad.ctrl.admob;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.crypto.XorCipher;

class AppOpenContentCallback extends FullScreenContentCallback {
    final AdmobAppOpenAd owner;

    AppOpenContentCallback(AdmobAppOpenAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        owner.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), owner.AD_UNIT_ID /* Ad Unit*/, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "", XorCipher.decrypt(new byte[]{}, ""), owner.AD_UNIT_ID /* Ad Unit*/);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        // The ad is cleared before fetchAd so that fetchAd's availability check lets a new load
        // start.
        owner.appOpenAd = null;
        // Resetting the flag lets the next ON_START show a newly loaded ad.
        AdmobAppOpenAd.isShowingAd = false;
        owner.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        // While this is true, showAdIfAvailable will not show a second ad over the current one.
        AdmobAppOpenAd.isShowingAd = true;

        owner.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), owner.AD_UNIT_ID /* Ad Unit*/, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "", XorCipher.decrypt(new byte[]{}, ""), owner.AD_UNIT_ID /* Ad Unit*/);

    }

    @Override
    public void onAdImpression() {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

    }

}
