/*
 * Runnable that keeps a placement id from construction and, when run, passes it to the AdManager
 * singleton's mediationHideIconAd call.
 */
package ad.bridge;

class HideMediationIconTask implements Runnable {
    final String placementId;

    HideMediationIconTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().mediationHideIconAd(placementId);
    }
}
