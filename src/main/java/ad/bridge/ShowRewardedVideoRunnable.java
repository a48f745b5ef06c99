/*
 * AdUiDispatcher posts this after its readiness check; when run it calls the ad manager's
 * loadRewardedVideo for the placement with the captured activity.
 */
package ad.bridge;

import android.app.Activity;

class ShowRewardedVideoRunnable implements Runnable {
  final Activity activity;
  final String placementId;

  ShowRewardedVideoRunnable(Activity activity, String placementId) {
    this.activity = activity;
    this.placementId = placementId;
  }

  @Override
  public void run() {
    com.appsflyer.ad.AdManager.getInstance().loadRewardedVideo(activity, placementId);
  }
}
