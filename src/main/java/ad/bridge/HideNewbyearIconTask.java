/*
 * Runnable that keeps a placement id from construction and, when run, passes it to the AdManager
 * singleton's newbyearHideIconAd call.
 */
package ad.bridge;

class HideNewbyearIconTask implements Runnable {
    final String placementId;

    HideNewbyearIconTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().newbyearHideIconAd(placementId);
    }
}
