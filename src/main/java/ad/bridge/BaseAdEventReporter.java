/*
 * Turns every AdCallListener callback into one abstract dispatch(eventName, json) call, so a
 * subclass handles all events in a single method. Each method passes a fixed event name and a
 * string payload: the placement or id as given, an empty string for the loaded, rewarded and video
 * start and complete events, a boolean as text, or a list serialized to JSON with the shared Gson.
 * Boolean methods return dispatch's result; void ones drop it.
 */
package ad.bridge;

import app.crypto.XorCipher;

import java.util.List;

public abstract class BaseAdEventReporter implements AdCallListener {
  @Override
  public void notifyAdLoaded(String placement) {
    // The placement is discarded and the payload is empty, as in notifyAdRewarded and the video
    // start and complete callbacks.
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public boolean queueLoadId(String value) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), value));
  }

  @Override
  public boolean queueShowId(String value) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), value));
  }

  @Override
  public boolean notifyAdClosed(String placement) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), placement));
  }

  @Override
  public boolean notifyAdFailed(String placement) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), placement));
  }

  @Override
  public boolean queuePurchases(List<com.appsflyer.PurchaseItem> items) {
    // A null list serializes to the text null, so dispatch still gets a string.
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.JsonHelper.getGson().toJson(items)));
  }

  @Override
  public boolean notifyAdClicked(String placement) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), placement));
  }

  @Override
  public boolean queueHideId(String value) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), value));
  }

  @Override
  public void notifyAdDisplayed(String placement) {
    // Concatenating with the empty string turns a null placement into the text "null" instead of
    // passing null.
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "" + placement);
  }

  @Override
  public void notifyVideoCompleted(String placement) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public void notifyVideoStarted(String placement) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public boolean queueSpinId(String value) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), value));
  }

  @Override
  public boolean isPlacementReady(String placement) {
    // Readiness here, and in hasInterstitial, is whatever dispatch returns, so the subclass
    // decides the answer.
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), placement));
  }

  @Override
  public void notifyVideoSkipped(String placement) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), placement);
  }

  @Override
  public void notifyAdError(String placement) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), placement);
  }

  @Override
  public void notifyInterstitialShown(String placement) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), placement);
  }

  @Override
  public void notifyImpression(String placement) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), placement);
  }

  @Override
  public boolean hasInterstitial(String placement) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), placement));
  }

  @Override
  public void notifyAdRewarded(String placement) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public boolean queueFlatId(String value) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), value));
  }

  @Override
  public void onInterstitialAdClicked(String placement) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), placement);
  }

  @Override
  public void onRewardedVideoAdClosed(String placement) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), placement);
  }

  @Override
  public boolean queuePurchaseUpdates(List<com.appsflyer.PurchaseUpdateItem> items) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.JsonHelper.getGson().toJson(items)));
  }

  @Override
  public boolean queueUserId(String value) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), value));
  }

  @Override
  public boolean queueRelatedProducts(List<com.appsflyer.ProductItem> items) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.JsonHelper.getGson().toJson(items)));
  }

  @Override
  public void startSession() {
    // Takes no input; both the event name and the payload are fixed values.
    dispatch(XorCipher.decrypt(new byte[] {}, ""), XorCipher.decrypt(new byte[] {}, ""));
  }

  @Override
  public boolean queueConsent(boolean accepted) {
    // The payload is the text "true" or "false".
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), "" + accepted));
  }

  @Override
  public boolean queuePlacement(String value) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), value));
  }

  @Override
  public boolean queueProducts(List<com.appsflyer.ProductItem> items) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.JsonHelper.getGson().toJson(items)));
  }

  /**
   * The subclass handles every event here; its return value is what each boolean callback reports,
   * for example queueConsent(true) returns true exactly when dispatch does.
   */
  protected abstract boolean dispatch(String eventName, String json);
}
