/*
 * Receives banner callbacks from the AppLovin MAX SDK and passes them on to the owning BannerAd's
 * RewardedListener, always with an empty placement string. Each callback checks the listener for
 * null, since it may never have been set. Expand, collapse and display-failure events are ignored.
 */
package com.appsflyer.ad;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import app.crypto.XorCipher;

class BannerAdListener implements MaxAdViewAdListener {
    final BannerAd owner;

    BannerAdListener(BannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdExpanded(MaxAd ad) { }

    @Override
    public void onAdCollapsed(MaxAd ad) { }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdClicked("");
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdLoaded("");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdShow("");
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdClosed("");
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Set before the listener check so the owner's next display call rebuilds the ad even when
        // no listener is registered.
        owner.loadFailed = true;
        Log.e(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + error.getAdLoadFailureInfo());
        if (owner.listener != null) {
            owner.listener.onAdLoadFailed("");
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
}
