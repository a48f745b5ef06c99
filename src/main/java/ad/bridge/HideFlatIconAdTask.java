package ad.bridge;

import com.appsflyer.ad.j_2;

class HideFlatIconAdTask implements Runnable {
    final String placementId;

    HideFlatIconAdTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        j_2.jp().flatAdsHideIconAd(placementId);
    }
}
