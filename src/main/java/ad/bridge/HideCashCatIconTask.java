/*
 * Runnable that keeps a placement id from construction and, when run, asks the AdManager singleton
 * to hide that placement's cash-cat icon ad.
 */
package ad.bridge;

class HideCashCatIconTask implements Runnable {
    final String placementId;

    HideCashCatIconTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().cashCatHideIconAd(placementId);
    }
}
