/*
 * Runs on the handler and passes the captured activity and banner position unchanged to the ad
 * manager's displayBanner, with no check of the position value.
 */
package ad.bridge;

import android.app.Activity;

class ShowAdAtPositionRunnable implements Runnable {
  final Activity activity;
  final int position;

  ShowAdAtPositionRunnable(Activity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void run() {
    com.appsflyer.ad.AdManager.getInstance().displayBanner(activity, position);
  }
}
