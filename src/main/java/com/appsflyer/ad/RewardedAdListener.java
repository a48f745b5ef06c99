/*
 * Turns MAX rewarded ad callbacks into calls on the manager's RewardedListener, each tagged with
 * the static RewardedVideoManager.placement, and skips the listener whenever it is null. It also
 * drives the manager's retry state: a successful load or display and a hide reset the backoff
 * counter, while a failed load or display schedules a delayed reload. displayedAt is stamped on
 * display and cleared on hide, which lets hasRewardedVideo notice a missing hide callback.
 */
package com.appsflyer.ad;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import app.crypto.XorCipher;

class RewardedAdListener implements MaxRewardedAdListener {
    final RewardedVideoManager manager;

    RewardedAdListener(RewardedVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        if (manager.listener != null) {
            manager.listener.onAdLoaded(RewardedVideoManager.placement);
        }
        manager.resetRetryCount();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.e(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + error.getMessage());
        if (manager.listener != null) {
            manager.listener.onAdLoadFailed(RewardedVideoManager.placement);
        }
        // Each failure lengthens the next delay; a success in onAdLoaded resets it.
        manager.scheduleRetry();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        manager.displayedAt = System.currentTimeMillis();
        if (manager.listener != null) {
            manager.listener.onAdShow(RewardedVideoManager.placement);
        }
        manager.resetRetryCount();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        Log.e(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + error.getAdLoadFailureInfo());
        // Unlike a load failure, the app listener is not told here; only a retry is scheduled.
        manager.scheduleRetry();
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // Zero turns off the stale-display check in hasRewardedVideo.
        manager.displayedAt = 0;
        if (manager.listener != null) {
            manager.listener.onAdClosed(RewardedVideoManager.placement);
        }
        manager.resetRetryCount();
        if (manager.rewardedAd != null) {
            // Reloads at once, without the backoff delay, so the next show can find an ad ready.
            manager.rewardedAd.loadAd();
        }
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
        if (manager.listener != null) {
            manager.listener.onAdRewarded(RewardedVideoManager.placement);
        }
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        if (manager.listener != null) {
            manager.listener.onAdClicked(RewardedVideoManager.placement);
        }
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd maxAd) {
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd maxAd) {
    }
}
