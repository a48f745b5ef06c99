// Stand-in for the Adfly ad SDK's interactive (icon) ad callback.
package com.adfly.sdk.interactive;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;

public interface InteractiveAdListener {
    void onAdClicked(AdflyAd ad);

    void onAdClosed(AdflyAd ad);

    void onAdImpression(AdflyAd ad);

    void onAdLoadFailure(AdflyAd ad, AdError error);

    void onAdLoaded(AdflyAd ad);

    void onError(AdflyAd ad, AdError error);
}
