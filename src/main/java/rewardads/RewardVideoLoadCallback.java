/*
 * Receives the result of one rewarded-ad load request started by the manager's loadAd. Both
 * outcomes stop the timeout and report to the manager's listener; success also keeps the ad and
 * wires its display events.
 */
package rewardads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.reward.RXRewardVideoAd;

class RewardVideoLoadCallback implements RXSdkAd.RXRewardVideoAdListener {
    final RewardVideoManager owner;

    RewardVideoLoadCallback(RewardVideoManager owner) {
        this.owner = owner;
    }

    @Override
    public void failure(@NonNull RXAdInfo placementId, @NonNull RXError error) {
        Log.v(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, "") + error.getMsg());
        // This also clears loading, so a later loadAd may retry; no retry is scheduled here.
        owner.cancelTimeout();
        if (owner.listener != null) {
            owner.listener.failure(placementId, error);
        }
    }

    @Override
    public void success(@NonNull RXAdInfo placementId, @NonNull RXRewardVideoAd rewardVideoAd) {
        Log.v(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""));

        owner.cancelTimeout();
        // Stored so isAdReady can see it; the forwarder attached next routes this ad's show and
        // close events back to the manager.
        owner.rewardVideoAd = rewardVideoAd;
        owner.rewardVideoAd.setRewardVideoEventListener(new RewardVideoEventForwarder(this));

        if (owner.listener != null) {
            owner.listener.success(placementId, rewardVideoAd);
        }
    }
}
