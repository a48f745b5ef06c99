/*
 * Turns interaction-ad callbacks into AdEvent listener calls on one BaiduInteractionAd. A show
 * marks the ad shown and then notifies, while click and close only notify.
 */
package app.ads3;

import com.dhcw.sdk.BDAdvanceInteractionListener;

/** Forwards interaction ad callbacks to the interstitial ad's listener. */
class BaiduInteractionListener implements BDAdvanceInteractionListener {

    final BaiduInteractionAd ad;

    BaiduInteractionListener(BaiduInteractionAd ad) {
        this.ad = ad;
    }

    /**
     * The load outcome and deeplink callbacks are not forwarded to the ad listener.
     */
    @Override
    public void onAdFailed(int code, String message) {

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdShow() {
        // Set before the null check, so the shown state is recorded even when no listener is
        // attached.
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

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
