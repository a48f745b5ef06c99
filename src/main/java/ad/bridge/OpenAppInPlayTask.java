/*
 * Opens the market page for a package, falling back to this app's own package when none is given,
 * using the lifecycle manager's activity and the router's user id.
 */
package ad.bridge;

import android.text.TextUtils;

import app.sdk.SdkRouter;
import app.util2.AppHelper;
import app.util2.DeviceUtils;

class OpenAppInPlayTask implements Runnable {
  final String packageName;

  OpenAppInPlayTask(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public void run() {
    // TextUtils.isEmpty treats null and "" alike, so both select this app's package.
    String id = TextUtils.isEmpty(packageName) ? DeviceUtils.getAppPackage(app.device.AppContextHolder.getContext()) : packageName;
    AppHelper.openMarket(AdLifecycleManager.getInstance().getActivity(), id, SdkRouter.getInstance().getUserId());
  }
}
