/*
 * Receives ad events forwarded by the listeners. Reward ads report load results, impressions,
 * clicks, rewards, closes and errors. Interstitial ads report only impressions, clicks, closes and
 * show errors.
 */
package ads.bigo;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public interface AdCallback {
    void onAdClose();
    void onAdClicked();
    void onAdError(AdError adError);
    void onAdRewarded();
    void onAdImpression();
    void onAdLoaded(RewardVideoAd rewardVideoAd);
    void onError(AdError adError);
}
