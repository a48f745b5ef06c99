/*
 * Passes each rewarded-ad callback from the ads on to the RewardedVideoManager's outside listener,
 * and skips it when none is set. The listener is looked up on every call, so a later setListener
 * also applies to ads already created.
 */
package app.ads;

import app.adapi.RewardListener;
import app.adapi.RewardedAd;

class RewardedListenerProxy implements RewardListener {
    final RewardedVideoManager manager;

    RewardedListenerProxy(RewardedVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        if (manager.getListener() != null) {
            manager.getListener().onAdLoaded(rewardedAd);
        }
    }

    @Override
    public void onAdShown(RewardedAd rewardedAd) {
        if (manager.getListener() != null) {
            manager.getListener().onAdShown(rewardedAd);
        }
    }

    @Override
    public void onAdClicked(RewardedAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdClicked(ad);
        }
    }

    @Override
    public void onRewarded(RewardedAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onRewarded(ad);
        }
    }

    @Override
    public void onAdClosed(RewardedAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdClosed(ad);
        }

        manager.resetLoopCounts();
    }

    @Override
    public void onAdFailed(RewardedAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdFailed(ad);
        }
    }
}
