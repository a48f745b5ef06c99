/*
 * Runnable that captures a placement id and later passes it to AdManager's flatAdsHideIconAd, on
 * whichever thread runs it.
 */
package ad.bridge;

import com.appsflyer.ad.AdManager;

class HideFlatIconAdTask implements Runnable {
    final String placementId;

    HideFlatIconAdTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        AdManager.getInstance().flatAdsHideIconAd(placementId);
    }
}
