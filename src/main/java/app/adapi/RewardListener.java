package app.adapi;

/** The events of a rewarded unit; each listener takes the ones it needs. */
public interface RewardListener {
    /**
     * Every event defaults to doing nothing, so an unhandled one is dropped.
     */
    default void onAdLoaded(RewardedAd ad) {
    }

    default void onAdFailed(RewardedAd ad) {
    }

    default void onAdShown(RewardedAd ad) {
    }

    default void onAdClicked(RewardedAd ad) {
    }

    default void onRewarded(RewardedAd ad) {
    }

    default void onAdClosed(RewardedAd ad) {
    }
}
