/*
 * Relays each rewarded-ad event from the ad API to AdManager's current rewarded listener when one
 * is set. The listener is looked up on every event, so replacing it on the manager takes effect at
 * once. Closing an ad also calls resetRewardedLoops on the owner.
 */
package app.ads2;

import app.adapi.RewardListener;
import app.adapi.RewardedAd;

class RewardedAdListener implements RewardListener {

    final AdManager owner;

    RewardedAdListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public void onAdLoaded(RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onAdLoaded(event);
        }
    }

    @Override
    public void onAdFailed(RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onAdFailed(event);
        }
    }

    @Override
    public void onAdShown(RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onAdShown(event);
        }
    }

    @Override
    public void onRewarded(RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onRewarded(event);
        }
    }

    @Override
    public void onAdClosed(RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onAdClosed(event);
        }
        // Runs after the listener's onAdClosed, and also when no listener is set, so the reset
        // never depends on a listener.
        owner.resetRewardedLoops();
    }

    @Override
    public void onAdClicked(RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onAdClicked(event);
        }
    }
}
