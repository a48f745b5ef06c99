package ad.bridge;

import com.appsflyer.ad.j_2;

class HideSpinIconAdTask implements Runnable {
    final String placementId;

    HideSpinIconAdTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        j_2.jp().okSpinHideIconAd(placementId);
    }
}
