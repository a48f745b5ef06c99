// Stand-in for the Baidu (dhcw) interaction ad (loads and shows as AdvanceAd says): a show fires show then
// close.
package com.dhcw.sdk;

import android.app.Activity;

public class BDAdvanceInteractionAd extends AdvanceAd {
    private BDAdvanceInteractionListener listener;

    public BDAdvanceInteractionAd(Activity activity, String placementId) {
        super(placementId);
    }

    public void setBdAdvanceInteractionListener(BDAdvanceInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        if (listener != null) listener.onAdSuccess();
    }

    @Override
    void onFailed(int code, String message) {
        if (listener != null) listener.onAdFailed(code, message);
    }

    @Override
    void onShown() {
        if (listener == null) return;
        listener.onAdShow();
        listener.onAdClose();
    }
}
