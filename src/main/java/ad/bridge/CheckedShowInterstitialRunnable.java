/*
 * Shows an interstitial only if two gates pass when the runnable executes on the handler: a random
 * sample against the router's interstitial rate, then a minimum interval since the ad controller's
 * last update time. Failing either gate logs and returns without showing.
 */
package ad.bridge;

import android.app.Activity;
import android.util.Log;

import java.util.Date;

import app.ads2.AdController;
import app.crypto.XorCipher;
import app.sdk.SdkRouter;
import app.util2.AppHelper;

class CheckedShowInterstitialRunnable implements Runnable {
  final Activity activity;
  final String placementId;

  CheckedShowInterstitialRunnable(Activity activity, String placementId) {
    this.activity = activity;
    this.placementId = placementId;
  }

  @Override
  public void run() {
    if (!AppHelper.shouldSample(SdkRouter.getInstance().getInterstitialSampleRate())) {
      Log.v(AdUiDispatcher.TAG, XorCipher.decrypt(new byte[] {}, ""));
      return;
    }

    // the configured interval is in seconds, the timestamps in milliseconds
    if ((new Date().getTime() - AdController.getInstance().getLastUpdateTime()) < (SdkRouter.getInstance().getInterstitialInterval() * 1000.0F)) {
      Log.v(AdUiDispatcher.TAG, XorCipher.decrypt(new byte[] {}, ""));
      return;
    }

    com.appsflyer.ad.AdManager.getInstance().showInterstitial(activity, placementId);
  }
}
