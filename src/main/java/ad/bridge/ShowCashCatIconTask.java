/*
 * Runnable that keeps a placement id and an icon rectangle and, when run, asks the AdManager
 * singleton to show the cash-cat icon ad at that position and size.
 */
package ad.bridge;

class ShowCashCatIconTask implements Runnable {
    final String placementId;
    /**
     * Position and size are stored as given; nothing here rejects negative or zero values.
     */
    final int x;
    final int y;
    final int width;
    final int height;

    ShowCashCatIconTask(String placementId, int x, int y, int width, int height) {
        this.placementId = placementId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().cashCatShowIconAd(placementId, x, y, width, height);
    }
}
