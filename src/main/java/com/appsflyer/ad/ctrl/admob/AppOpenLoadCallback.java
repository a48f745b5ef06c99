/*
 * Receives the result of the load started by fetchAd; a loaded ad is stored in the owner for
 * showAdIfAvailable to show, and a failure leaves the owner unchanged.
 */
package com.appsflyer.ad.ctrl.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final AdmobAppOpenAd owner;

    AppOpenLoadCallback(AdmobAppOpenAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // Replaces any earlier ad reference held by the owner.
        owner.appOpenAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
