// Stand-in for the Baidu (dhcw) ad SDK's interaction (interstitial) ad callback.
package com.dhcw.sdk;

public interface BDAdvanceInteractionListener {
    void onAdClicked();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onAdShow();

    void onAdSuccess();

    void onDeeplinkCallback(boolean success);
}
