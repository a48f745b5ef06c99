/*
 * Runnable holding a placement id that, when run, passes it to AdManager's okSpinHideIconAd.
 */
package ad.bridge;

import com.appsflyer.ad.AdManager;

class HideSpinIconAdTask implements Runnable {
    final String placementId;

    HideSpinIconAdTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        AdManager.getInstance().okSpinHideIconAd(placementId);
    }
}
