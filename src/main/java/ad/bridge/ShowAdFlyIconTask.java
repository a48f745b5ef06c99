package ad.bridge;

import com.appsflyer.ad.AdManager;

/**
 * Shows the AdFly icon through adFlyShowIconAd without an activity, at x,y with the given size and
 * animation flag.
 */
class ShowAdFlyIconTask implements Runnable {
    final String placementId;
    final int x, y, width, height;
    final boolean animated;

    ShowAdFlyIconTask(String placementId, int x, int y, int width, int height, boolean animated) {
        this.placementId = placementId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animated = animated;
    }

    @Override
    public void run() {
        AdManager.getInstance().adFlyShowIconAd(placementId, x, y, width, height, animated);
    }
}
