/*
 * Runnable that keeps a placement id and a flag and, when run, passes both to the AdManager
 * singleton's openOfferWall.
 */
package ad.bridge;

class OpenOfferWallTask implements Runnable {
    final String placementId;
    /**
     * Passed unchanged as the second argument to openOfferWall.
     */
    final boolean showLoading;

    OpenOfferWallTask(String placementId, boolean showLoading) {
        this.placementId = placementId;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().openOfferWall(placementId, showLoading);
    }
}
