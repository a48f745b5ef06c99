package ad.bridge;

import android.app.Activity;

class HideBannerRunnable implements Runnable {
  final Activity activity;
  final String placementId;
  final int height;
  final int width;
  final int left;
  final int top;

  HideBannerRunnable(Activity activity, String placementId, int width, int height, int left, int top) {
    this.activity = activity;
    this.placementId = placementId;
    this.height = height;
    this.width = width;
    this.left = left;
    this.top = top;
  }

  @Override
  public void run() {
    com.appsflyer.ad.AdManager.getInstance().showMediationIcon(activity, placementId, width, height, left, top);
  }
}
