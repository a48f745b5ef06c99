/*
 * Mirrors the SDK's reward-ad lifecycle into AdManager's rewardRequested, rewardLoaded and
 * rewardLocked flags and forwards events to the optional rewardListener. Load sets loaded; show
 * sets locked and clears the other two; close clears all three and requests a new ad; failure
 * clears requested and loaded. Click, show, close and reward are recorded through manager.logAd
 * with the reward placement id.
 */
package ad.baidu;

import android.util.Log;

import app.crypto.XorCipher;
import com.dhcw.sdk.BDAdvanceRewardListener;

class RewardAdListener implements BDAdvanceRewardListener {
    final AdManager manager;

    RewardAdListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClicked() {
        if (manager.rewardListener != null) {
            manager.rewardListener.onAdClicked();
        }

        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId,
                XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                XorCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId);
    }

    @Override
    public void onAdClose() {
        // The flags are cleared before the outer listener's onAdClose runs, so that callback
        // already sees the idle state.
        manager.rewardLocked = false;
        manager.rewardRequested = false;
        manager.rewardLoaded = false;

        if (manager.rewardListener != null) {
            manager.rewardListener.onAdClose();
        }

        manager.loadRewardAd();
        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId,
                XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                XorCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        manager.rewardRequested = false;
        manager.rewardLoaded = false;

        // Reward failures are forwarded to the outer listener, but no reload is started here.
        if (manager.rewardListener != null) {
            manager.rewardListener.onAdFailed(code, msg);
        }

        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + code + XorCipher.decrypt(new byte[]{}, "") + msg);
    }

    @Override
    public void onAdLoad() {
        // Only loaded is set; requested stays true until show, close, failure or completion clears
        // it, and the outer listener is not told.
        manager.rewardLoaded = true;
    }

    @Override
    public void onAdShow() {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

        manager.rewardLocked = true;
        manager.rewardRequested = false;
        manager.rewardLoaded = false;

        if (manager.rewardListener != null) {
            manager.rewardListener.onAdShow();
        }

        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId,
                XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                XorCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId);
    }

    @Override
    public void onPlayCompleted() {
        // Completion clears only requested; the reward itself arrives through onReward, which is
        // the event that gets logged.
        manager.rewardRequested = false;

        if (manager.rewardListener != null) {
            manager.rewardListener.onPlayCompleted();
        }
    }

    @Override
    public void onReward() {
        if (manager.rewardListener != null) {
            manager.rewardListener.onReward();
        }

        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId,
                XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                XorCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId);
    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
