// Stand-in for the AppLovin MAX rewarded ad, one per unit id (see FullscreenAd for what it does).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }
}
