package ad.bridge;

import android.app.Activity;

/**
 * Shows the mediation icon of a placement in the given activity, at x,y with the given width and
 * height.
 */
class ShowMediationIconRunnable implements Runnable {
  final Activity activity;
  final String placementId;
  final int y;
  final int x;
  final int width;
  final int height;

  ShowMediationIconRunnable(Activity activity, String placementId, int x, int y, int width, int height) {
    this.activity = activity;
    this.placementId = placementId;
    this.y = y;
    this.x = x;
    this.width = width;
    this.height = height;
  }

  @Override
  public void run() {
    com.appsflyer.ad.AdManager.getInstance().showMediationIcon(activity, placementId, x, y, width, height);
  }
}
