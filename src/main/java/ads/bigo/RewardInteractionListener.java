/*
 * Handles events from a shown reward video ad, logging each to analytics and forwarding it to the
 * manager's reward callback when one is set. An impression marks the ad as shown. A close or error
 * clears the ad, the shown flag and the loading state, and only a close requests a new ad.
 */
package ads.bigo;

import android.util.Log;

import app.crypto.XorCipher;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardAdInteractionListener;

class RewardInteractionListener implements RewardAdInteractionListener {
    final RewardLoadListener owner;

    RewardInteractionListener(RewardLoadListener loadListener) {
        owner = loadListener;
    }

    @Override
    public void onAdClicked() {
        owner.owner.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), owner.owner.rewardSlotId, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0d, "", "", XorCipher.decrypt(new byte[]{}, ""), owner.owner.rewardSlotId);
        owner.owner.logDebug(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));

        if (owner.owner.callback != null) owner.owner.callback.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        owner.owner.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), owner.owner.rewardSlotId, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0d, "", "", XorCipher.decrypt(new byte[]{}, ""), owner.owner.rewardSlotId);
        owner.owner.logDebug(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        // Unlike the interstitial path, state is cleared before the callback runs, so the callback
        // already sees no held ad.
        owner.owner.rewardShown = false;
        owner.owner.rewardedAd = null;
        if (owner.owner.callback != null) owner.owner.callback.onAdClose();
        // Loading state is reset before reloading so the guard in loadRewardedAd does not skip the
        // new request.
        owner.owner.cancelRewardLoading();
        owner.owner.loadRewardedAd();
    }

    @Override
    public void onAdError(AdError adError) {
        // No reload follows an error; a later isRewardedReady call starts one.
        owner.owner.cancelRewardLoading();
        owner.owner.rewardShown = false;
        owner.owner.rewardedAd = null;
        if (owner.owner.callback != null) owner.owner.callback.onAdError(adError);
        Log.v(AdManager.TAG, XorCipher.decrypt(new byte[]{}, "") + adError.getCode() + XorCipher.decrypt(new byte[]{}, "") + adError.getMessage());
    }

    @Override
    public void onAdImpression() {
        owner.owner.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), owner.owner.rewardSlotId, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0d, "", "", XorCipher.decrypt(new byte[]{}, ""), owner.owner.rewardSlotId);

        // Keeps loadRewardedAd from requesting while this ad is on screen.
        owner.owner.rewardShown = true;
        if (owner.owner.callback != null) owner.owner.callback.onAdImpression();
    }

    @Override
    public void onAdOpened() {
        owner.owner.logDebug(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onAdRewarded() {
        // Fires separately from close; the callback learns of the reward only through
        // onAdRewarded.
        owner.owner.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), owner.owner.rewardSlotId, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0d, "", "", XorCipher.decrypt(new byte[]{}, ""), owner.owner.rewardSlotId);
        owner.owner.logDebug(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (owner.owner.callback != null) owner.owner.callback.onAdRewarded();
    }
}
