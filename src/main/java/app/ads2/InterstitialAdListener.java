/*
 * Forwards each interstitial event from the ad API to the listener AdManager currently holds,
 * skipping the forward when none is set. After a shown event it also calls resetInterstitialLoops
 * on the owner.
 */
package app.ads2;

import app.adapi.AdEvent;
import app.adapi.InterstitialListener;

class InterstitialAdListener implements InterstitialListener {

    /**
     * The listener is looked up on the owner at each event, so one set later still gets the events
     * that follow.
     */
    final AdManager owner;

    InterstitialAdListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public void onAdShown(AdEvent event) {
        if (owner.getInterstitialListener() != null) {
            owner.getInterstitialListener().onAdShown(event);
        }
        // Runs even when no listener is set.
        owner.resetInterstitialLoops();
    }

    @Override
    public void onAdFailedToShow(AdEvent event) {
        if (owner.getInterstitialListener() != null) {
            owner.getInterstitialListener().onAdFailedToShow(event);
        }
    }

    @Override
    public void onAdClicked(AdEvent event) {
        if (owner.getInterstitialListener() != null) {
            owner.getInterstitialListener().onAdClicked(event);
        }
    }

    @Override
    public void onAdClosed(AdEvent event) {
        if (owner.getInterstitialListener() != null) {
            owner.getInterstitialListener().onAdClosed(event);
        }
    }
}
