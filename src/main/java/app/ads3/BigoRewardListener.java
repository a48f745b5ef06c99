/*
 * Implements ads.bigo AdCallback for rewarded video, forwarding impression, click, close and
 * reward to the RewardListener of one BigoRewardVideoAd. The load and error callbacks do nothing.
 */
package app.ads3;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

class BigoRewardListener implements ads.bigo.AdCallback {

    final BigoRewardVideoAd ad;

    BigoRewardListener(BigoRewardVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(RewardVideoAd loadedAd) {

    }

    @Override
    public void onAdError(AdError adError) {

    }

    @Override
    public void onError(AdError error) {

    }

    @Override
    public void onAdImpression() {
        // Marked on impression and before the null check, so the shown state is recorded even
        // without a listener.
        this.ad.markShown();
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdShown(this.ad);
    }

    @Override
    public void onAdClicked() {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdClicked(this.ad);
    }

    @Override
    public void onAdClose() {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdClosed(this.ad);
    }

    @Override
    public void onAdRewarded() {
        // Same interface as BigoInterstitialListener, but here onAdRewarded grants the reward.
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onRewarded(this.ad);
    }
}
