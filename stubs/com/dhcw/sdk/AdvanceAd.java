// Part of the Baidu (dhcw) ad SDK stand-in shared by its rewarded and interaction ads: a load answers on the
// main looper (failed when the placement id is empty); a show of the loaded ad uses it up, and a show with
// none loaded fails.
package com.dhcw.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class AdvanceAd {
    private final String placementId;
    private boolean loaded;

    AdvanceAd(String placementId) {
        this.placementId = placementId;
    }

    abstract void onLoaded();

    abstract void onFailed(int code, String message);

    abstract void onShown();

    public final void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (loaded) onLoaded();
            else onFailed(1, "no placement id");
        });
    }

    public final void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded) {
                onFailed(2, "no ad loaded");
                return;
            }
            loaded = false;
            onShown();
        });
    }
}
