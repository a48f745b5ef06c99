/*
 * Receives the result of one reward video load request. On success it clears the loading flag and
 * timeout, stores the ad, attaches an interaction listener that reaches the manager through this
 * object, and passes the ad to the callback. On failure it clears the ad and flag and passes the
 * error to onError.
 */
package ads.bigo;

import android.util.Log;

import app.crypto.XorCipher;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardVideoAd;

class RewardLoadListener implements AdLoadListener<RewardVideoAd> {
    final AdManager owner;

    RewardLoadListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(AdError adError) {
        Log.v(AdManager.TAG, XorCipher.decrypt(new byte[]{}, "") + adError.getCode() + XorCipher.decrypt(new byte[]{}, "") + adError.getMessage());
        owner.rewardedAd = null;
        owner.cancelRewardLoading();
        if (owner.callback != null) owner.callback.onError(adError);
    }

    @Override
    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        Log.v(AdManager.TAG, XorCipher.decrypt(new byte[]{}, ""));

        owner.cancelRewardLoading();
        owner.rewardedAd = rewardVideoAd;
        owner.rewardedAd.setAdInteractionListener(new RewardInteractionListener(this));
        if (owner.callback != null) owner.callback.onAdLoaded(rewardVideoAd);
    }
}
