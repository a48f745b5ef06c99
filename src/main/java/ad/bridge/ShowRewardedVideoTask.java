/*
 * Runnable that keeps a placement id and, when run, asks the AdManager singleton to show a
 * rewarded video for it.
 */
package ad.bridge;

class ShowRewardedVideoTask implements Runnable {
    final String placementId;

    ShowRewardedVideoTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().showRewardedVideo(placementId);
    }
}
