/*
 * Carries an activity and placement to the handler thread and asks the ad manager to load that
 * placement's ad there; no result comes back to the caller who posted it.
 */
package ad.bridge;

import android.app.Activity;

class LoadAdRunnable implements Runnable {
  final Activity activity;
  final String placementId;

  LoadAdRunnable(Activity activity, String placementId) {
    this.activity = activity;
    this.placementId = placementId;
  }

  @Override
  public void run() {
    com.appsflyer.ad.AdManager.getInstance().loadAd(activity, placementId);
  }
}
