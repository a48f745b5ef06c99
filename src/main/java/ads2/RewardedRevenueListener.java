/*
 * Passes the paid-revenue events of a RewardedAd to its revenue listener if one is set, then
 * reports them through AdEventTracker.trackAdRevenue with two XorCipher.decrypt results and the
 * ad.
 */
package ads2;

import app.crypto.XorCipher;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

class RewardedRevenueListener implements MaxAdRevenueListener {
    final RewardedAd rewardedAd;

    RewardedRevenueListener(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (rewardedAd.revenueListener != null) rewardedAd.revenueListener.onAdRevenuePaid(ad);
        AdEventTracker.trackAdRevenue(
                XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""),
                ad
        );
    }
}
