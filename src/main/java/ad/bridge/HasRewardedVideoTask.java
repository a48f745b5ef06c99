package ad.bridge;

import com.appsflyer.ad.j_2;

class HasRewardedVideoTask implements Runnable {
    final String placementId;

    HasRewardedVideoTask(String placementId) { this.placementId = placementId; }

    @Override
    public void run() {
        j_2.jp().hasRewardedVideo(placementId);
    }
}
