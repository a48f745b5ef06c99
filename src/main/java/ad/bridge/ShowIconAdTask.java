package ad.bridge;

import com.appsflyer.ad.AdManager;

class ShowIconAdTask implements Runnable {
    final String placementId;
    final int width, height, left, top;
    final boolean animated;

    ShowIconAdTask(String placementId, int width, int height, int left, int top, boolean animated) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.animated = animated;
    }

    @Override
    public void run() {
        AdManager.getInstance().adFlyShowIconAd(placementId, width, height, left, top, animated);
    }
}
