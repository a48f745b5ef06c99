// Stand-in for the Baidu (dhcw) float icon: loadAd puts a plain icon view into the given container and
// reports it shown, on the main looper (failed when the placement id is empty).
package com.dhcw.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BDAdvanceFloatIconAd {
    private final Activity activity;
    private final FrameLayout container;
    private final String placementId;
    private BDAdvanceFloatIconListener listener;
    private View icon;

    public BDAdvanceFloatIconAd(Activity activity, FrameLayout container, String placementId) {
        this.activity = activity;
        this.container = container;
        this.placementId = placementId;
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) listener.onAdFailed(1, "no placement id");
                return;
            }
            if (icon == null) {
                icon = new View(activity);
                icon.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClicked();
                });
            }
            if (icon.getParent() == null) {
                container.addView(icon, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (listener != null) listener.onAdShow();
        });
    }
}
