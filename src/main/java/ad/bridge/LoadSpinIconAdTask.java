package ad.bridge;

import com.appsflyer.ad.j_2;

class LoadSpinIconAdTask implements Runnable {
    final String placementId;

    LoadSpinIconAdTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        j_2.jp().okSpinLoadIconAd(placementId);
    }
}
