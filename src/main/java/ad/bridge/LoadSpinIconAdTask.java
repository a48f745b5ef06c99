/*
 * Runnable that stores a placement id and hands it to AdManager's okSpinLoadIconAd when executed.
 */
package ad.bridge;

import com.appsflyer.ad.AdManager;

class LoadSpinIconAdTask implements Runnable {
    final String placementId;

    LoadSpinIconAdTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        AdManager.getInstance().okSpinLoadIconAd(placementId);
    }
}
