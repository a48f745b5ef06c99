/*
 * Adapts Adfly rewarded-video callbacks for the manager. Each event is logged, may update the
 * manager's isShowing and isLoading flags or call resetLoadState, and is then forwarded with the
 * same ad and error to manager.rewardedVideoListener when one is set. Click, close, completion and
 * showed events are also reported through logAd. Closing an ad clears both flags and calls
 * loadRewardedVideo, so a new load is requested after every close.
 */
package ads;

import android.util.Log;

import app.crypto.XorCipher;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;
import com.adfly.sdk.rewardedvideo.RewardedVideoListener;

/**
 * 激励视频回调：上报并转发给 manager.rewardedVideoListener。
 */
class RewardedVideoListenerAdapter implements RewardedVideoListener {
    /**
     * Manager whose flags this adapter updates and whose rewardedVideoListener it reads at each
     * event.
     */
    final AdInitManager manager;

    RewardedVideoListenerAdapter(AdInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardedAdClick(AdflyAd ad) {
        manager.logDebug(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""),
                ad.getUnitId(), XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""), 0.0D, "", "",
                XorCipher.decrypt(new byte[]{}, ""), ad.getUnitId());
        // Forwarding comes after logAd, so the click is reported even when no client listener is
        // set.
        if (manager.rewardedVideoListener != null) {
            manager.rewardedVideoListener.onRewardedAdClick(ad);
        }
    }

    @Override
    public void onRewardedAdClosed(AdflyAd ad) {
        manager.logDebug(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        // isShowing is cleared before the client hears of the close, so the listener sees the ad
        // as no longer showing.
        manager.isShowing = false;
        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""),
                ad.getUnitId(), XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""), 0.0D, "", "",
                XorCipher.decrypt(new byte[]{}, ""), ad.getUnitId());
        if (manager.rewardedVideoListener != null) {
            manager.rewardedVideoListener.onRewardedAdClosed(ad);
        }
        // isLoading is cleared just before loadRewardedVideo, so the reload starts with the flag
        // false even if the forwarded callback changed it.
        manager.isLoading = false;
        manager.loadRewardedVideo();
    }

    @Override
    public void onRewardedAdCompleted(AdflyAd ad) {
        manager.logDebug(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""),
                ad.getUnitId(), XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""), 0.0D, "", "",
                XorCipher.decrypt(new byte[]{}, ""), ad.getUnitId());
        if (manager.rewardedVideoListener != null) {
            manager.rewardedVideoListener.onRewardedAdCompleted(ad);
        }
    }

    @Override
    public void onRewardedAdLoadFailure(AdflyAd ad, AdError error) {
        Log.v(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, "") + error.toString());
        // Load state is reset before the client is told of the failure; no retry is started here.
        manager.resetLoadState();
        if (manager.rewardedVideoListener != null) {
            manager.rewardedVideoListener.onRewardedAdLoadFailure(ad, error);
        }
    }

    @Override
    public void onRewardedAdLoadSuccess(AdflyAd ad) {
        Log.v(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        // Success resets load state the same way a failure does before forwarding.
        manager.resetLoadState();
        if (manager.rewardedVideoListener != null) {
            manager.rewardedVideoListener.onRewardedAdLoadSuccess(ad);
        }
    }

    @Override
    public void onRewardedAdShowError(AdflyAd ad, AdError error) {
        manager.logDebug(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, "") + error);
        // A show error resets load state and clears isShowing, but unlike a close it does not
        // request a new ad.
        manager.resetLoadState();
        manager.isShowing = false;
        if (manager.rewardedVideoListener != null) {
            manager.rewardedVideoListener.onRewardedAdShowError(ad, error);
        }
    }

    @Override
    public void onRewardedAdShowed(AdflyAd ad) {
        manager.logDebug(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        // A shown ad sets isShowing true and isLoading false before logAd and forwarding.
        manager.isShowing = true;
        manager.isLoading = false;
        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""),
                ad.getUnitId(), XorCipher.decrypt(new byte[]{}, ""),
                XorCipher.decrypt(new byte[]{}, ""), 0.0D, "", "",
                XorCipher.decrypt(new byte[]{}, ""), ad.getUnitId());
        if (manager.rewardedVideoListener != null) {
            manager.rewardedVideoListener.onRewardedAdShowed(ad);
        }
    }
}
