package ad.bridge;

import app.crypto.XorCipher;

import java.util.List;

public abstract class BaseAdEventReporter implements AdCallListener {
  @Override
  public void notifyAdLoaded(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public boolean queueLoadId(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueShowId(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean notifyAdClosed(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean notifyAdFailed(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueCampaigns(List<com.appsflyer.a_2> eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.x_2.hs().toJson(eventName)));
  }

  @Override
  public boolean notifyAdClicked(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueHideId(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public void notifyAdDisplayed(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), "" + eventName);
  }

  @Override
  public void queueEvents(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public void notifyVideoStarted(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public boolean queueSpinId(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean isPlacementReady(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public void notifyVideoSkipped(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public void notifyAdError(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public void notifyInterstitialShown(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public void notifyImpression(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public boolean hasInterstitial(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public void notifyAdRewarded(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), "");
  }

  @Override
  public boolean queueFlatId(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public void onInterstitialAdClicked(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public void onRewardedVideoAdClosed(String eventName) {
    report(XorCipher.decrypt(new byte[] {}, ""), eventName);
  }

  @Override
  public boolean queueIcons(List<com.appsflyer.g_2> eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.x_2.hs().toJson(eventName)));
  }

  @Override
  public boolean queueUserId(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueSessions(List<com.appsflyer.l_2> eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.x_2.hs().toJson(eventName)));
  }

  @Override
  public void startSession() {
    report(XorCipher.decrypt(new byte[] {}, ""), XorCipher.decrypt(new byte[] {}, ""));
  }

  @Override
  public boolean queueConsent(boolean eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), "" + eventName));
  }

  @Override
  public boolean queuePlacement(String eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), eventName));
  }

  @Override
  public boolean queueEvents(List<com.appsflyer.l_2> eventName) {
    return (report(XorCipher.decrypt(new byte[] {}, ""), com.appsflyer.x_2.hs().toJson(eventName)));
  }

  protected abstract boolean report(String eventName, String json);
}
