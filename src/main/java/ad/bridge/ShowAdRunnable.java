package ad.bridge;

import android.text.TextUtils;

import app.sdk.SdkRouter;
import app.util2.AppHelper;
import app.util2.DeviceUtils;

class ShowAdRunnable implements Runnable {
  final String placementId;

  ShowAdRunnable(String placementId) {
    this.placementId = placementId;
  }

  @Override
  public void run() {
    String id = TextUtils.isEmpty(placementId) ? DeviceUtils.getAppPackage(app.device.AppContextHolder.getContext()) : placementId;
    AppHelper.openMarket(AdLifecycleManager.getInstance().getActivity(), id, SdkRouter.getInstance().getAppId());
  }
}
