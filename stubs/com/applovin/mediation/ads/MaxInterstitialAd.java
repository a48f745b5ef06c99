// Stand-in for the AppLovin MAX interstitial (see FullscreenAd for what it does).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

public class MaxInterstitialAd extends FullscreenAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }
}
