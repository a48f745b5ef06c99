// Stand-in for the Baidu (dhcw) rewarded video (loads and shows as AdvanceAd says): a show fires show,
// play completed, reward and close, in that order.
package com.dhcw.sdk;

import android.app.Activity;

public class BDAdvanceRewardAd extends AdvanceAd {
    private BDAdvanceRewardListener listener;

    public BDAdvanceRewardAd(Activity activity, String placementId) {
        super(placementId);
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        if (listener != null) listener.onAdLoad();
    }

    @Override
    void onFailed(int code, String message) {
        if (listener != null) listener.onAdFailed(code, message);
    }

    @Override
    void onShown() {
        if (listener == null) return;
        listener.onAdShow();
        listener.onPlayCompleted();
        listener.onReward();
        listener.onAdClose();
    }
}
