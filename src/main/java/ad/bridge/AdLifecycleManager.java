/*
 * Holds the single shared state of the ad bridge and forwards Android activity lifecycle callbacks
 * to the SDK router and, when the config flag allows, to the network controller. init must run
 * first: it stores the activity in the app context holder and here, makes the game's listener the
 * proxy's delegate, attaches the banner to the given view group and wires the ad manager's
 * listeners to the proxy. On the first resume a launch mask is shown over the content view. Status
 * and message are plain public fields, read and written without synchronization.
 */
package ad.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.ad.AdManager;
import com.appsflyer.ad.RewardedListener;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import app.crypto.XorCipher;
import app.sdk.SdkRouter;
import app.util2.LaunchMask;
import offerwall.OfferWallListener;

public class AdLifecycleManager {
  /**
   * Created eagerly when the class loads, so getInstance never returns null and needs no locking.
   */
  private static AdLifecycleManager instance = new AdLifecycleManager();
  public Activity activity = null;
  public boolean initialized = false;
  /**
   * Keeps the launch mask to one showing per process, not one on every return to the foreground.
   */
  private boolean firstResumeHandled = false;
  public boolean loaded = false;
  public int status = 0;
  public String message = "";

  private AdLifecycleManager() {
  }

  public static AdLifecycleManager getInstance() {
    return instance;
  }

  public String getMessage() {
    return message;
  }

  public int getStatus() {
    return status;
  }

  public void init(Activity activity, AdCallListener adCallListener, ViewGroup viewGroup) {
    app.device.AppContextHolder.setActivity(activity);
    AdCallProxy.getInstance().setDelegate(adCallListener);
    this.activity = activity;
    // Set before attachBanner runs, so an exception from the ad manager below still leaves
    // initialized true.
    this.initialized = true;
    AdManager.getInstance().attachBanner(activity, viewGroup);
    // the ad layer's banner, interstitial and rewarded events reach the game through the proxy
    AdManager.getInstance().setBannerListener(TO_GAME);
    AdManager.getInstance().addBannerListener(TO_GAME);
    AdManager.getInstance().removeBannerListener(TO_GAME);
    AdManager.getInstance().setOfferWallListener(OFFER_WALL_TO_GAME);
  }

  /**
   * One listener object serves every placement, and each callback maps onto one proxy
   * notification, with onAdLoadFailed going to notifyAdFailed and onAdShow going to
   * notifyAdDisplayed.
   */
  private static final RewardedListener TO_GAME = new RewardedListener() {
    public void onAdClicked(String placement) { AdCallProxy.getInstance().notifyAdClicked(placement); }
    public void onAdClosed(String placement) { AdCallProxy.getInstance().notifyAdClosed(placement); }
    public void onAdLoaded(String placement) { AdCallProxy.getInstance().notifyAdLoaded(placement); }
    public void onAdLoadFailed(String placement) { AdCallProxy.getInstance().notifyAdFailed(placement); }
    public void onAdRewarded(String placement) { AdCallProxy.getInstance().notifyAdRewarded(placement); }
    public void onAdShow(String placement) { AdCallProxy.getInstance().notifyAdDisplayed(placement); }
  };

  // the offer wall's balance and earnings (JSON) reach the game on the proxy's placement channel, kept until it can take them
  private static final OfferWallListener OFFER_WALL_TO_GAME = new OfferWallListener() {
    // Balance and earnings go through the same proxy call, so the receiver can tell them apart
    // only by the JSON content.
    public void onBalance(String json) { AdCallProxy.getInstance().queuePlacement(json); }
    public void onEarned(String json) { AdCallProxy.getInstance().queuePlacement(json); }
  };

  /**
   * Only status and message are stored; the information argument is not kept anywhere.
   */
  public void setStatusAndMessage(int status, String information, String message) {
    this.status = status;
    this.message = message;
  }

  public Activity getActivity() {
    return activity;
  }

  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    SdkRouter.getInstance().onActivityCreated(activity, bundle);
  }

  public void onActivityDestroyed(@NonNull Activity activity) {
    SdkRouter.getInstance().onActivityDestroyed(activity);

    // The flag is read again on every callback rather than once at init.
    if (com.appsflyer.AppConfig.isNetOptEnabled()) {
      NetOptCtrl.getInstance().onActivityDestroyed(activity);
    }
  }

  public void onActivityPaused(@NonNull Activity activity) {
    // Cleared before the router is told, so work the router does during pause already sees the app
    // as backgrounded.
    app.device.AppContextHolder.foreground = false;
    SdkRouter.getInstance().onActivityPaused(activity);

  }

  public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
    if (com.appsflyer.AppConfig.isNetOptEnabled()) {
      NetOptCtrl.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

  }

  public void onActivityResumed(@NonNull Activity activity) {
    // Set before logging and routing, the mirror of the pause case.
    app.device.AppContextHolder.foreground = true;
    Log.v(XorCipher.decrypt(new byte[] {}, ""), XorCipher.decrypt(new byte[] {}, "") + activity.getClass().getSimpleName());

    if (!firstResumeHandled) {
      try {
        // android.R.id.content is the frame that holds the activity's layout; the cast assumes it
        // is a ViewGroup, and any exception here is caught and printed.
        LaunchMask.getInstance().show(activity, (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Set after the try, so a mask that throws is still not retried on later resumes.
      firstResumeHandled = true;
    }

    SdkRouter.getInstance().onActivityResumed(activity);

    if (com.appsflyer.AppConfig.isNetOptEnabled()) {
      NetOptCtrl.getInstance().onActivityResumed(activity);
    }

  }

  public void onActivityStarted(@NonNull Activity activity) {
    if (com.appsflyer.AppConfig.isNetOptEnabled()) {
      NetOptCtrl.getInstance().onActivityStarted(activity);
    }

  }

  /**
   * Stopped events go nowhere; neither the router nor the network controller receives them.
   */
  public void onActivityStopped(@NonNull Activity activity) {
  }

  public interface EventCallback {
    void log(String key, String value);
  }
}
