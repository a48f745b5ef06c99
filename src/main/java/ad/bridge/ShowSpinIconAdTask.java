package ad.bridge;

import com.appsflyer.ad.AdManager;

class ShowSpinIconAdTask implements Runnable {
    final String placementId;
    final int width, height, left, top;

    ShowSpinIconAdTask(String placementId, int width, int height, int left, int top) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        AdManager.getInstance().okSpinShowIconAd(placementId, width, height, left, top);
    }
}
