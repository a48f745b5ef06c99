/*
 * Listens to events from one loaded rewarded ad, reaching the manager through the load callback
 * that created it. Each event is logged, close, show and reward events also go to the analytics
 * call, the manager's showing and loading flags are updated, and the event is then passed on to
 * the manager's listener if one is set.
 */
package rewardads;

import androidx.annotation.NonNull;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.reward.RXRewardVideoEventListener;

class RewardVideoEventForwarder implements RXRewardVideoEventListener {
    final RewardVideoLoadCallback owner;

    RewardVideoEventForwarder(RewardVideoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClick(@NonNull RXAdInfo adInfo) {
        owner.owner.log(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""));
        // The unit id is passed both as the id and as the ad unit argument, with zero revenue and
        // empty currency and micros texts; onAdClose, onAdShow and onRewarded use the same layout.
        owner.owner.logAd(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""), adInfo.getUnitId(), app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""), 0, "", "", app.crypto.XorCipher.decrypt(new byte[]{}, ""), adInfo.getUnitId());

        // The listener is optional, so every forwarded event is guarded against null.
        if (owner.owner.listener != null) {
            owner.owner.listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdClose(@NonNull RXAdInfo adInfo) {
        owner.owner.log(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""));
        // Must be cleared before the loadAd call below, because loadAd returns early while showing
        // is true.
        owner.owner.showing = false;
        owner.owner.logAd(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""), adInfo.getUnitId(), app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""), 0, "", "", app.crypto.XorCipher.decrypt(new byte[]{}, ""), adInfo.getUnitId());

        if (owner.owner.listener != null) {
            owner.owner.listener.onAdClose(adInfo);
        }

        // loadAd also returns early while loading is set, so it is cleared first; the next ad is
        // then requested as soon as this one closes.
        owner.owner.loading = false;
        owner.owner.loadAd();
    }

    @Override
    public void onAdShow(@NonNull RXAdInfo adInfo) {
        owner.owner.log(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""));
        // While showing is true loadAd does nothing, so no new request starts until onAdClose or
        // onAdShowFail clears it.
        owner.owner.showing = true;
        owner.owner.loading = false;
        owner.owner.logAd(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""), adInfo.getUnitId(), app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""), 0, "", "", app.crypto.XorCipher.decrypt(new byte[]{}, ""), adInfo.getUnitId());

        if (owner.owner.listener != null) {
            owner.owner.listener.onAdShow(adInfo);
        }
    }

    @Override
    public void onAdShowFail(@NonNull RXAdInfo adInfo, @NonNull RXError error) {
        owner.owner.log(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, "") + error.getMsg());
        // Also clears loading and removes the pending timeout; unlike onAdClose, no new load is
        // started here.
        owner.owner.cancelTimeout();
        owner.owner.showing = false;
        if (owner.owner.listener != null) {
            owner.owner.listener.onAdShowFail(adInfo, error);
        }
    }

    @Override
    public void onRewarded(@NonNull RXAdInfo adInfo) {
        owner.owner.log(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""));
        owner.owner.logAd(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""), adInfo.getUnitId(), app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""), 0, "", "", app.crypto.XorCipher.decrypt(new byte[]{}, ""), adInfo.getUnitId());

        if (owner.owner.listener != null) {
            owner.owner.listener.onRewarded(adInfo);
        }
    }
}
