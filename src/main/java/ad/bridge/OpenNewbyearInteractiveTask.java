/*
 * Runnable that keeps a placement id from construction and, when run, asks the AdManager singleton
 * to open the newbyear interactive for it.
 */
package ad.bridge;

class OpenNewbyearInteractiveTask implements Runnable {
    final String placementId;

    OpenNewbyearInteractiveTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().newbyearOpenInteractive(placementId);
    }
}
