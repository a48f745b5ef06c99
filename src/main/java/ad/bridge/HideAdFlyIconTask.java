/*
 * Runnable that, when run, calls AdManager's adFlyHideIconAd for the placement id fixed at
 * construction.
 */
package ad.bridge;

import com.appsflyer.ad.AdManager;

class HideAdFlyIconTask implements Runnable {
    final String placementId;

    HideAdFlyIconTask(String placementId) { this.placementId = placementId; }

    @Override
    public void run() {
        AdManager.getInstance().adFlyHideIconAd(placementId);
    }
}
