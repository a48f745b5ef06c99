/*
 * Runnable that asks the owner's interstitial ad to load again when it runs.
 */
package com.appsflyer.ad;

class InterstitialReloadTask implements Runnable {
    final InterstitialAdManager owner;

    InterstitialReloadTask(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skips the load when the owner has no interstitial ad object at run time.
        if (owner.interstitialAd != null) {
            owner.interstitialAd.loadAd();
        }
    }
}
