/*
 * Posted 8 seconds after each interstitial load request; clears the loading flag so another
 * request can start.
 */
package ads.bigo;

class InterstitialLoadResetTask implements Runnable {
    final AdManager owner;

    InterstitialLoadResetTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.interstitialLoading = false;
    }
}
