package ad.bridge;

import android.app.Activity;

/**
 * Shows the AdFly icon of a placement in the given activity, at x,y with the given size and
 * animation flag.
 */
class ShowAdFlyIconRunnable implements Runnable {
  final Activity activity;
  final String placementId;
  final int y;
  final int x;
  final int width;
  final int height;
  final boolean animated;

  /**
   * Arguments run x, y, width, height, the same order that showAdFlyIcon receives.
   */
  ShowAdFlyIconRunnable(Activity activity, String placementId, int x, int y, int width, int height, boolean animated) {
    this.activity = activity;
    this.placementId = placementId;
    this.y = y;
    this.x = x;
    this.width = width;
    this.height = height;
    this.animated = animated;
  }

  @Override
  public void run() {
    com.appsflyer.ad.AdManager.getInstance().showAdFlyIcon(activity, placementId, x, y, width, height, animated);
  }
}
