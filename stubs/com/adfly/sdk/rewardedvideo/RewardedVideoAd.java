// Stand-in for the Adfly rewarded video: a load answers on the main looper (failed when the unit id is
// empty); a show of the loaded ad fires showed, completed (the reward) and closed, in that order, and
// uses it up; a show with none loaded fails.
package com.adfly.sdk.rewardedvideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;

public class RewardedVideoAd extends AdflyAd {
    private RewardedVideoListener listener;
    private boolean ready;

    public RewardedVideoAd(String unitId) {
        super(unitId);
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !TextUtils.isEmpty(getUnitId());
            if (listener == null) return;
            if (ready) listener.onRewardedAdLoadSuccess(this);
            else listener.onRewardedAdLoadFailure(this, new AdError(1, "no unit id"));
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!ready) {
                listener.onRewardedAdShowError(this, new AdError(2, "no ad loaded"));
                return;
            }
            ready = false;
            listener.onRewardedAdShowed(this);
            listener.onRewardedAdCompleted(this);
            listener.onRewardedAdClosed(this);
        });
    }
}
