/*
 * Maps SpinAdListener callbacks onto the AdEvent listener of one InteractiveAd. Only the icon
 * click and the opening and closing of the interactive placement reach the listener. Icon
 * readiness and failure callbacks are empty, as are the offer-wall, init and reward callbacks.
 */
package app.ads3;

import app.selrirel.SpinAdListener;
import com.spin.ok.gp.utils.Error;

/** Forwards icon and interactive placement callbacks to the interstitial ad's listener. */
class IconInteractionListener implements SpinAdListener {

    final InteractiveAd ad;

    IconInteractionListener(InteractiveAd ad) {
        this.ad = ad;
    }

    @Override
    public void onIconReady(String placementId) {
    }

    @Override
    public void onIconLoadFailed(String placementId, Error error) {
    }

    @Override
    public void onIconShowFailed(String placementId, Error error) {
    }

    @Override
    public void onIconClick(String placementId) {
        // Icon clicks are reported as clicks on this ad, alongside the interactive open and close.
        if (ad.getAdListener() != null)
            ad.getAdListener().onAdClicked(ad);
    }

    @Override
    public void onOfferWallOpen(String placementId) {

    }

    @Override
    public void onInteractiveOpen(String placementId) {
        // Opening the interactive placement counts as showing, and the ad is marked shown before
        // the listener check.
        ad.markShown();
        if (ad.getAdListener() != null)
            ad.getAdListener().onAdShown(ad);
    }

    @Override
    public void onInteractiveOpenFailed(String placementId, Error error) {
    }

    @Override
    public void onInteractiveClose(String placementId) {
        // Only the interactive close is reported; the offer-wall close below is not.
        if (ad.getAdListener() != null)
            ad.getAdListener().onAdClosed(ad);
    }

    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onInitFailed(Error error) {

    }

    @Override
    public void onGSpaceRewards(String placementId) {

    }

    @Override
    public void onOfferWallOpenFailed(String placementId, Error error) {

    }

    @Override
    public void onOfferWallClose(String placementId) {

    }
}
