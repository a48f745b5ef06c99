package ad.bridge;

import android.app.Activity;

class ShowBannerAnimatedRunnable implements Runnable {
  final Activity activity;
  final String placementId;
  final int height;
  final int width;
  final int left;
  final int top;
  final boolean animated;

  ShowBannerAnimatedRunnable(Activity activity, String placementId, int width, int height, int left, int top, boolean animated) {
    this.activity = activity;
    this.placementId = placementId;
    this.height = height;
    this.width = width;
    this.left = left;
    this.top = top;
    this.animated = animated;
  }

  @Override
  public void run() {
    com.appsflyer.ad.AdManager.getInstance().showAdFlyIcon(activity, placementId, width, height, left, top, animated);
  }
}
