package ad.bridge;

import com.appsflyer.ad.AdManager;

class HideIconAdTask implements Runnable {
    final String placementId;

    HideIconAdTask(String placementId) { this.placementId = placementId; }

    @Override
    public void run() {
        AdManager.getInstance().adFlyHideIconAd(placementId);
    }
}
