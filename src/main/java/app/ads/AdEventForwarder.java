/*
 * Passes network callbacks back into AdBannerManager by reading its listener and interactiveAd
 * fields when each event arrives, so changes made after init still take effect. Only two events
 * act: a reward is passed to the listener, and an interactive open is counted against the cap.
 * Every other callback is accepted and ignored.
 */
package app.ads;

import com.spin.ok.gp.utils.Error;

import app.selrirel.SpinAdListener;

class AdEventForwarder implements SpinAdListener {
    final AdBannerManager manager;

    AdEventForwarder(AdBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onInitFailed(Error error) {

    }

    @Override
    public void onGSpaceRewards(String placementId) {
        if (this.manager.listener != null) {
            this.manager.listener.onReward(placementId);
        }
    }

    @Override
    public void onIconReady(String placementId) {

    }

    @Override
    public void onIconClick(String placementId) {

    }

    @Override
    public void onIconLoadFailed(String placementId, Error error) {

    }

    @Override
    public void onIconShowFailed(String placementId, Error error) {

    }

    @Override
    public void onInteractiveOpen(String placementId) {
        // Counting happens on open, not on the show request, so a request that never opens leaves
        // the cap unchanged.
        if (this.manager.interactiveAd != null) {
            this.manager.interactiveAd.recordShown();
        }
    }

    @Override
    public void onInteractiveClose(String placementId) {

    }

    @Override
    public void onInteractiveOpenFailed(String placementId, Error error) {

    }

    @Override
    public void onOfferWallOpen(String placementId) {

    }

    @Override
    public void onOfferWallClose(String placementId) {

    }

    @Override
    public void onOfferWallOpenFailed(String placementId, Error error) {

    }
}
