/*
 * Relays every MaxRewardedAdListener callback for one RewardedAd to the listener stored on it,
 * each behind a null check. Clicks, displays, hides and granted rewards then also call
 * AdEventTracker.trackAdRevenue with two XorCipher.decrypt results and the ad. Load, failure and
 * video start or complete callbacks only forward. Because RewardedAd instances are shared per ad
 * unit, every user of that unit reaches whichever listener was set last.
 */
package ads2;

import app.crypto.XorCipher;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class RewardedAdListener implements MaxRewardedAdListener {
    final RewardedAd rewardedAd;

    RewardedAdListener(RewardedAd rewardedAd){
        this.rewardedAd = rewardedAd;
    }

    @Override public void onAdClicked(MaxAd ad) {
        if(rewardedAd.listener != null) rewardedAd.listener.onAdClicked(ad);
        AdEventTracker.trackAdRevenue(
                XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""),
                ad
        );
    }

    @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if(rewardedAd.listener != null) rewardedAd.listener.onAdDisplayFailed(ad, error);
    }

    @Override public void onAdDisplayed(MaxAd ad) {
        if(rewardedAd.listener != null) rewardedAd.listener.onAdDisplayed(ad);
        AdEventTracker.trackAdRevenue(
                XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""),
                ad
        );
    }

    @Override public void onAdHidden(MaxAd ad) {
        if(rewardedAd.listener != null) rewardedAd.listener.onAdHidden(ad);
        AdEventTracker.trackAdRevenue(
                XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""),
                ad
        );
    }

    @Override public void onAdLoadFailed(String unitId, MaxError error) {
        if(rewardedAd.listener != null) rewardedAd.listener.onAdLoadFailed(unitId, error);
    }

    @Override public void onAdLoaded(MaxAd ad) {
        if(rewardedAd.listener != null) rewardedAd.listener.onAdLoaded(ad);
    }

    @Override public void onRewardedVideoCompleted(MaxAd ad) {
        if(rewardedAd.listener != null) rewardedAd.listener.onRewardedVideoCompleted(ad);
    }

    @Override public void onRewardedVideoStarted(MaxAd ad) {
        if(rewardedAd.listener != null) rewardedAd.listener.onRewardedVideoStarted(ad);
    }

    /**
     * The reward is forwarded before the tracking call, so the caller's listener sees it even if
     * tracking then throws. A show that is displayed, rewarded and hidden reaches the tracker
     * three times, plus once for each click.
     */
    @Override public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if(rewardedAd.listener != null) rewardedAd.listener.onUserRewarded(ad, reward);
        AdEventTracker.trackAdRevenue(
                XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""),
                ad
        );
    }
}
