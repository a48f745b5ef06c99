/*
 * Runnable that fixes a placement id and an icon rectangle at construction. When run, it passes
 * all five values unchanged to AdManager's flatAdsShowIconAd, without checking or scaling them.
 */
package ad.bridge;

import com.appsflyer.ad.AdManager;

class ShowFlatIconAdTask implements Runnable {
    final String placementId;
    final int x, y, width, height;

    ShowFlatIconAdTask(String placementId, int x, int y, int width, int height) {
        this.placementId = placementId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        AdManager.getInstance().flatAdsShowIconAd(placementId, x, y, width, height);
    }
}
