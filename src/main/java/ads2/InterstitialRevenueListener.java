/*
 * Relays the paid-revenue events of an InterstitialAd to its revenue listener when one is set,
 * then hands two XorCipher.decrypt results and the ad to AdEventTracker.trackAdRevenue.
 */
package ads2;

import app.crypto.XorCipher;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

class InterstitialRevenueListener implements MaxAdRevenueListener {
    final InterstitialAd interstitialAd;

    InterstitialRevenueListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (interstitialAd.revenueListener != null) interstitialAd.revenueListener.onAdRevenuePaid(ad);
        AdEventTracker.trackAdRevenue(
                XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""),
                ad
        );
    }
}
