// Stand-in for the Baidu (dhcw) ad SDK's rewarded video callback.
package com.dhcw.sdk;

public interface BDAdvanceRewardListener {
    void onAdClicked();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onAdLoad();

    void onAdShow();

    void onPlayCompleted();

    void onReward();

    void onDeeplinkCallback(boolean success);
}
