/*
 * Runnable that defers a call to AdManager's okSpinOpenInteractive with the placement id captured
 * when the task was built.
 */
package ad.bridge;

import com.appsflyer.ad.AdManager;

class OpenSpinInteractiveTask implements Runnable {
    final String placementId;

    OpenSpinInteractiveTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        AdManager.getInstance().okSpinOpenInteractive(placementId);
    }
}
