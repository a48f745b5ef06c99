/*
 * Forwards each paid-revenue event of a BannerAd to the revenue listener set on it, if there is
 * one, then passes two values from XorCipher.decrypt together with the ad to
 * AdEventTracker.trackAdRevenue.
 */
package ads2;

import app.crypto.XorCipher;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

class BannerRevenueListener implements MaxAdRevenueListener {
    final BannerAd banner;

    BannerRevenueListener(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if(banner.revenueListener != null) banner.revenueListener.onAdRevenuePaid(ad);
        // Tracking event using AdEventTracker
        AdEventTracker.trackAdRevenue(
        XorCipher.decrypt(new byte[]{}, ""),
        XorCipher.decrypt(new byte[]{}, ""),
        ad
                );
        }
        }
