/*
 * Runnable capturing a placement id plus x, y, width and height, which are forwarded unchanged to
 * AdManager's okSpinShowIconAd when it runs.
 */
package ad.bridge;

import com.appsflyer.ad.AdManager;

class ShowSpinIconAdTask implements Runnable {
    final String placementId;
    final int x, y, width, height;

    ShowSpinIconAdTask(String placementId, int x, int y, int width, int height) {
        this.placementId = placementId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        AdManager.getInstance().okSpinShowIconAd(placementId, x, y, width, height);
    }
}
