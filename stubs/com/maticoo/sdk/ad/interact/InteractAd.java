// Stand-in for the Maticoo interactive ad: loadAd answers on the main looper with a plain entrance view
// (failed when the placement id is empty), then reports the entrance shown once the listener has placed
// it in a parent; a click on the entrance is reported as such.
package com.maticoo.sdk.ad.interact;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.maticoo.sdk.ad.utils.error.Error;

public class InteractAd {
    private final Activity activity;
    private final String placementId;
    private InteractAdListener listener;
    private View entrance;

    public InteractAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void setAdListener(InteractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onInteractAdFailed(placementId, new Error(1, "no placement id"));
                return;
            }
            if (entrance == null) {
                entrance = new View(activity);
                entrance.setOnClickListener(v -> {
                    if (listener != null) listener.onInteractAdEntranceClick(placementId);
                });
            }
            listener.onInteractAdReady(placementId, entrance);
            if (entrance.getParent() != null) {
                listener.onInteractAdEntranceShowed(placementId);
            } else {
                listener.onInteractAdEntranceShowFailed(placementId, new Error(2, "entrance not placed"));
            }
        });
    }
}
