package ad.bridge;

import com.appsflyer.ad.AdManager;

class ShowFlatIconAdTask implements Runnable {
    final String placementId;
    final int width, height, left, top;

    ShowFlatIconAdTask(String placementId, int width, int height, int left, int top) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        AdManager.getInstance().flatAdsShowIconAd(placementId, width, height, left, top);
    }
}
