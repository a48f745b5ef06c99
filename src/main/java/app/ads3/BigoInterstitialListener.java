/*
 * Implements the shared ads.bigo AdCallback for interstitials. An impression marks the ad shown
 * and notifies its AdEvent listener, click and close notify it, and every other callback does
 * nothing.
 */
package app.ads3;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

class BigoInterstitialListener implements ads.bigo.AdCallback {

    final BigoInterstitialAd ad;

    BigoInterstitialListener(BigoInterstitialAd ad) {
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
        // The impression, not the load, is what counts as shown.
        this.ad.markShown();
        if (this.ad.getAdListener() != null)
            this.ad.getAdListener().onAdShown(this.ad);
    }

    @Override
    public void onAdClicked() {
        if (this.ad.getAdListener() != null)
            this.ad.getAdListener().onAdClicked(this.ad);
    }

    @Override
    public void onAdClose() {
        if (this.ad.getAdListener() != null)
            this.ad.getAdListener().onAdClosed(this.ad);
    }

    /**
     * This interface is shared with BigoRewardListener, but nothing is forwarded here for
     * interstitials.
     */
    @Override
    public void onAdRewarded() {

    }
}
