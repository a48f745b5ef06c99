// Stand-in for the Baidu (dhcw) ad SDK's float icon callback.
package com.dhcw.sdk;

public interface BDAdvanceFloatIconListener {
    void onActivityClosed();

    void onAdClicked();

    void onAdFailed(int code, String message);

    void onAdShow();

    void onDeeplinkCallback(boolean success);
}
