/*
 * Forwards each MaxAdListener callback of one InterstitialAd to the listener stored on it, and
 * does nothing when that listener is null. Click, display and hide callbacks then also call
 * AdEventTracker.trackAdRevenue with two XorCipher.decrypt results and the ad, while load,
 * load-failure and display-failure callbacks only forward. The forward runs first, so an exception
 * thrown by the caller's listener skips the tracking call.
 */
package ads2;

import app.crypto.XorCipher;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

class InterstitialAdListener implements MaxAdListener{
    final InterstitialAd interstitialAd;

    InterstitialAdListener(InterstitialAd interstitialAd){
        this.interstitialAd = interstitialAd;
    }

    @Override public void onAdClicked(MaxAd ad) {
        if(interstitialAd.listener != null) interstitialAd.listener.onAdClicked(ad);
        AdEventTracker.trackAdRevenue(
                XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""),
                ad
        );
    }

    @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if(interstitialAd.listener != null) interstitialAd.listener.onAdDisplayFailed(ad, error);
    }

    @Override public void onAdDisplayed(MaxAd ad) {
        if(interstitialAd.listener != null) interstitialAd.listener.onAdDisplayed(ad);
        AdEventTracker.trackAdRevenue(
                XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""),
                ad
        );
    }

    /**
     * Hiding is tracked as well, so an interstitial that is shown and then closed reaches the
     * tracker twice, once on display and once on hide, plus once for each click.
     */
    @Override public void onAdHidden(MaxAd ad) {
        if(interstitialAd.listener != null) interstitialAd.listener.onAdHidden(ad);
        AdEventTracker.trackAdRevenue(
                XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""),
                ad
        );
    }

    @Override public void onAdLoadFailed(String unitId, MaxError error) {
        if(interstitialAd.listener != null) interstitialAd.listener.onAdLoadFailed(unitId, error);
    }

    @Override public void onAdLoaded(MaxAd ad) {
        if(interstitialAd.listener != null) interstitialAd.listener.onAdLoaded(ad);
    }
}
