/*
 * Forwards reward-video callbacks from the shared AdManager to the RewardListener of one
 * BaiduRewardVideoAd, checking for a null listener on each call.
 */
package app.ads3;

import com.dhcw.sdk.BDAdvanceRewardListener;

class BaiduRewardListener implements BDAdvanceRewardListener {

    final BaiduRewardVideoAd ad;

    BaiduRewardListener(BaiduRewardVideoAd ad) {
        this.ad = ad;
    }


    @Override
    public void onAdLoad() {

    }

    @Override
    public void onAdFailed(int code, String message) {

    }

    @Override
    public void onAdShow() {
        // Recorded before notifying, so the ad's shown state is set whether or not a listener
        // exists.
        this.ad.markShown();
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdShown(this.ad);
    }

    @Override
    public void onAdClicked() {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdClicked(this.ad);
    }

    /**
     * The reward is granted on onReward, not on onPlayCompleted, which stays empty.
     */
    @Override
    public void onReward() {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onRewarded(this.ad);
    }

    @Override
    public void onAdClose() {
        if (this.ad.getRewardListener() != null)
            this.ad.getRewardListener().onAdClosed(this.ad);
    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
