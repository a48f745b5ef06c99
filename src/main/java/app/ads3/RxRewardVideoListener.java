/*
 * Forwards RewardVideoManager events to the RewardListener of one RxRewardVideoAd, null-checking
 * the listener on each call. Load success, load failure and show failure do nothing.
 */
package app.ads3;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.reward.RXRewardVideoAd;

/** Forwards reward video callbacks to the rewarded ad's listener. */
class RxRewardVideoListener implements rewardads.RewardVideoListener {

    /**
     * Callback parameters of type RXAdInfo are also named ad, so this.ad is needed to reach the
     * wrapper.
     */
    final RxRewardVideoAd ad;

    RxRewardVideoListener(RxRewardVideoAd ad) {
        this.ad = ad;
    }


    @Override
    public void failure(RXAdInfo ad, RXError error) {

    }

    @Override
    public void onAdShow(RXAdInfo ad) {
        // Marked shown before the listener check, so the state holds even with no listener.
        this.ad.markShown();
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdShown(this.ad);
    }

    @Override
    public void onAdShowFail(RXAdInfo ad, RXError error) {

    }

    @Override
    public void onAdClick(RXAdInfo ad) {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdClicked(this.ad);
    }

    @Override
    public void onAdClose(RXAdInfo ad) {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdClosed(this.ad);
    }

    @Override
    public void onRewarded(RXAdInfo ad) {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onRewarded(this.ad);
    }

    @Override
    public void success(RXAdInfo ad, RXRewardVideoAd rv) {

    }
}
