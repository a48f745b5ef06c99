package ad.baidu;

import android.util.Log;

import app.crypto.StringCipher;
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

        manager.logAd(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId,
                StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                StringCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId);
    }

    @Override
    public void onAdClose() {
        manager.rewardLocked = false;
        manager.rewardRequested = false;
        manager.rewardLoaded = false;

        if (manager.rewardListener != null) {
            manager.rewardListener.onAdClose();
        }

        manager.loadRewardAd();
        manager.logAd(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId,
                StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                StringCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        manager.rewardLoaded = false;

        if (manager.rewardListener != null) {
            manager.rewardListener.onAdFailed(code, msg);
        }

        Log.v(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + code + StringCipher.decrypt(new byte[]{}, "") + msg);
    }

    @Override
    public void onAdLoad() {
        manager.rewardLoaded = true;
    }

    @Override
    public void onAdShow() {
        Log.v(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));

        manager.rewardLocked = true;
        manager.rewardRequested = false;
        manager.rewardLoaded = false;

        if (manager.rewardListener != null) {
            manager.rewardListener.onAdShow();
        }

        manager.logAd(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId,
                StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                StringCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId);
    }

    @Override
    public void onPlayCompleted() {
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

        manager.logAd(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId,
                StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""), 0.0, "", "",
                StringCipher.decrypt(new byte[]{}, ""), manager.rewardPlacementId);
    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
