/*
 * Runnable that keeps a placement id from construction and, when run, passes it to the AdManager
 * singleton's newbyearHideInteractive call.
 */
package ad.bridge;

class HideNewbyearInteractiveTask implements Runnable {
    final String placementId;

    HideNewbyearInteractiveTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().newbyearHideInteractive(placementId);
    }
}
