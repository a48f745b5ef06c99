package ad.bridge;

import com.appsflyer.ad.j_2;

class HideIconAdTask implements Runnable {
    final String placementId;

    HideIconAdTask(String placementId) { this.placementId = placementId; }

    @Override
    public void run() {
        j_2.jp().adFlyHideIconAd(placementId);
    }
}
