package com.appsflyer.ad;

/**
 * the rewarded ad listener
 */
public interface RewardedListener {
    /**
     * this handler will be called when an ad is clicked
     *
     * @param placement the placement
     */
    void onAdClicked(String placement);

    /**
     * this handler will be called when an ad is closed
     *
     * @param placement the placement
     */
    void onAdClosed(String placement);

    /**
     * this handler will be called when an ad is loaded
     *
     * @param placement the placement
     */
    void onAdLoaded(String placement);

    void onAdLoadFailed(String placement);

    /**
     * this handler will be called when an ad is rewarded
     *
     * @param placement the placement
     */
    void onAdRewarded(String placement);

    /**
     * this handler will be called when an ad is shown
     *
     * @param placement the placement
     */
    void onAdShow(String placement);
}
