/*
 * Runnable that keeps a placement id from construction and, when run, asks the AdManager singleton
 * to load that placement's mediation icon ad.
 */
package ad.bridge;

class LoadMediationIconTask implements Runnable {
    final String placementId;

    LoadMediationIconTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().mediationLoadIconAd(placementId);
    }
}
