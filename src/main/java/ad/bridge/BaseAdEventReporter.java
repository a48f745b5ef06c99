package ad.bridge;

import app.crypto.XorCipher;

import java.util.List;

public abstract class BaseAdEventReporter implements AdCallListener {
  @Override
  public void notifyAdLoaded(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public boolean queueLoadId(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueShowId(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean notifyAdClosed(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean notifyAdFailed(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueCampaigns(List<com.appsflyer.PurchaseItem> eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.JsonHelper.getGson().toJson(eventName)));
  }

  @Override
  public boolean notifyAdClicked(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueHideId(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public void notifyAdDisplayed(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "" + eventName);
  }

  @Override
  public void notifyVideoCompleted(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public void notifyVideoStarted(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public boolean queueSpinId(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean isPlacementReady(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public void notifyVideoSkipped(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public void notifyAdError(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public void notifyInterstitialShown(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public void notifyImpression(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public boolean hasInterstitial(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public void notifyAdRewarded(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public boolean queueFlatId(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public void onInterstitialAdClicked(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public void onRewardedVideoAdClosed(String eventName) {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public boolean queueIcons(List<com.appsflyer.PurchaseUpdateItem> eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.JsonHelper.getGson().toJson(eventName)));
  }

  @Override
  public boolean queueUserId(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueSessions(List<com.appsflyer.ProductItem> eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.JsonHelper.getGson().toJson(eventName)));
  }

  @Override
  public void startSession() {
    dispatch(XorCipher.decrypt(new byte[] {}, ""), XorCipher.decrypt(new byte[] {}, ""));
  }

  @Override
  public boolean queueConsent(boolean eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), "" + eventName));
  }

  @Override
  public boolean queuePlacement(String eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueEvents(List<com.appsflyer.ProductItem> eventName) {
    return (dispatch(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.JsonHelper.getGson().toJson(eventName)));
  }

  protected abstract boolean dispatch(String eventName, String json);
}
