// Stand-in for the Adfly ad SDK's rewarded video callback.
package com.adfly.sdk.rewardedvideo;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;

public interface RewardedVideoListener {
    void onRewardedAdClick(AdflyAd ad);

    void onRewardedAdClosed(AdflyAd ad);

    void onRewardedAdCompleted(AdflyAd ad);

    void onRewardedAdLoadFailure(AdflyAd ad, AdError error);

    void onRewardedAdLoadSuccess(AdflyAd ad);

    void onRewardedAdShowError(AdflyAd ad, AdError error);

    void onRewardedAdShowed(AdflyAd ad);
}
