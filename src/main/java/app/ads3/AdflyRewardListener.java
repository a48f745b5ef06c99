/*
 * Adapts Adfly rewarded-video callbacks to the RewardListener of one AdflyRewardVideoAd. Show,
 * click, close and completion are forwarded, each after a null check on getRewardListener(). The
 * load, load-failure and show-error callbacks do nothing.
 */
package app.ads3;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;

class AdflyRewardListener implements com.adfly.sdk.rewardedvideo.RewardedVideoListener {

    /**
     * Callback parameters are also named ad, so this.ad is needed to reach the wrapper rather than
     * the SDK's AdflyAd.
     */
    final AdflyRewardVideoAd ad;

    AdflyRewardListener(AdflyRewardVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void onRewardedAdLoadSuccess(AdflyAd ad) {

    }

    @Override
    public void onRewardedAdLoadFailure(AdflyAd ad, AdError error) {

    }

    @Override
    public void onRewardedAdShowed(AdflyAd ad) {
        this.ad.markShown();
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdShown(this.ad);
    }

    @Override
    public void onRewardedAdClick(AdflyAd ad) {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdClicked(this.ad);
    }

    @Override
    public void onRewardedAdShowError(AdflyAd ad, AdError error) {

    }

    @Override
    public void onRewardedAdClosed(AdflyAd ad) {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdClosed(this.ad);
    }

    @Override
    public void onRewardedAdCompleted(AdflyAd ad) {
        // Finishing the video is what grants the reward.
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onRewarded(this.ad);
    }
}
