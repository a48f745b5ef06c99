/*
 * Static entry points that drive ads; each logs and then posts a runnable onto the app context
 * holder's handler, so the ad manager work runs later on that handler's thread, in posting order.
 * Only showRewardedVideoIfReady does work on the caller's thread: it sets the reward placement and
 * checks readiness before it posts. Every Activity passed in stays referenced by its runnable
 * until the runnable has run.
 */
package ad.bridge;

import android.app.Activity;
import android.util.Log;

import app.crypto.XorCipher;

public class AdUiDispatcher {
  /**
   * Shared with the runnables in this package, which log under the same tag.
   */
  static String TAG = XorCipher.decrypt(new byte[] {}, "");

  public static void showBannerAnimated(final Activity activity, final String placementId, final int x, final int y, final int width, final int height, final boolean animated) {
    Log.v(TAG, XorCipher.decrypt(new byte[] {}, "") + placementId);
    // Nothing waits for the runnable, so the call returns before anything is shown.
    app.device.AppContextHolder.getHandler().post(new ShowAdFlyIconRunnable(activity, placementId, x, y, width, height, animated));
  }

  public static void createBanner(final Activity activity, final String placementId, final int x, final int y, final int width, final int height) {
    Log.v(TAG, XorCipher.decrypt(new byte[] {}, "") + placementId);
    app.device.AppContextHolder.getHandler().post(new ShowCashCatIconRunnable(activity, placementId, x, y, width, height));
  }

  /**
   * The position goes unchanged to the ad manager's displayBanner, with no range check here.
   */
  public static void showAdAtPosition(final Activity activity, final int position) {
    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
    app.device.AppContextHolder.getHandler().post(new ShowAdAtPositionRunnable(activity, position));
  }

  public static void hideBanner(final Activity activity, final String placementId, final int x, final int y, final int width, final int height) {
    Log.v(TAG, XorCipher.decrypt(new byte[] {}, "") + placementId);
    app.device.AppContextHolder.getHandler().post(new ShowMediationIconRunnable(activity, placementId, x, y, width, height));
  }

  public static void removeBanner(final Activity activity, final String placementId, final int x, final int y, final int width, final int height) {
    Log.v(TAG, XorCipher.decrypt(new byte[] {}, "") + placementId);
    app.device.AppContextHolder.getHandler().post(new ShowOkSpinIconRunnable(activity, placementId, x, y, width, height));
  }

  public static void loadRewardedVideo(final Activity activity, final String placementId) {
    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
    app.device.AppContextHolder.getHandler().post(new LoadAdRunnable(activity, placementId));
  }

  public static void showCheckedRewardedVideo(final Activity activity, final String placementId) {
    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
    app.device.AppContextHolder.getHandler().post(new CheckedShowInterstitialRunnable(activity, placementId));
  }

  /**
   * The reward placement is set even when no video is ready, so a false result still leaves it
   * updated.
   */
  public static boolean showRewardedVideoIfReady(final Activity activity, final String placementId) {
    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
    com.appsflyer.ad.AdManager.getInstance().setRewardPlacement(placementId);
    // The boolean reflects readiness at call time; the posted runnable runs later and does not
    // check again.
    if (com.appsflyer.ad.AdManager.getInstance().hasRewardedVideo(placementId)) {
      // ShowRewardedVideoRunnable calls the ad manager's loadRewardedVideo for this placement.
      app.device.AppContextHolder.getHandler().post(new ShowRewardedVideoRunnable(activity, placementId));
      return true;
    }
    return false;
  }

  public static void showBannerAt(final Activity activity, final String placementId, final int x, final int y, final int width, final int height) {
    Log.v(TAG, XorCipher.decrypt(new byte[] {}, ""));
    app.device.AppContextHolder.getHandler().post(new ShowFlatAdsIconRunnable(activity, placementId, x, y, width, height));
  }
}
