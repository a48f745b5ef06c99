/*
 * Runnable that keeps a placement id and, when run, asks the AdManager singleton to show a
 * mediation banner for it.
 */
package ad.bridge;

class PlacementActionTask implements Runnable {
    final String placementId;

    PlacementActionTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().mediationShowBanner(placementId);
    }
}
