package ad.bridge;

import com.appsflyer.ad.j_2;

class OpenSpinInteractiveTask implements Runnable {
    final String placementId;

    OpenSpinInteractiveTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        j_2.jp().okSpinOpenInteractive(placementId);
    }
}
