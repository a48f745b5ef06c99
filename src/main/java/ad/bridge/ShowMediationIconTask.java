/*
 * Runnable that keeps a placement id and an icon rectangle and, when run, asks the AdManager
 * singleton to show that placement's mediation icon ad at that position and size.
 */
package ad.bridge;

class ShowMediationIconTask implements Runnable {
    final String placementId;
    /**
     * The coordinates and size are forwarded in this order (x, y, width, height) to
     * mediationShowIconAd, with no checks.
     */
    final int x;
    final int y;
    final int width;
    final int height;

    ShowMediationIconTask(String placementId, int x, int y, int width, int height) {
        this.placementId = placementId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().mediationShowIconAd(placementId, x, y, width, height);
    }
}
