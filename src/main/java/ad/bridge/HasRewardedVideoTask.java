/*
 * Runnable that, when run, asks the AdManager singleton whether a rewarded video exists for the
 * stored placement id, and discards the answer.
 */
package ad.bridge;

import com.appsflyer.ad.AdManager;

class HasRewardedVideoTask implements Runnable {
    final String placementId;

    HasRewardedVideoTask(String placementId) { this.placementId = placementId; }

    @Override
    public void run() {
        AdManager.getInstance().hasRewardedVideo(placementId);
    }
}
