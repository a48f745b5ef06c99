// Stand-in for the Adfly interactive (icon) ad view: a plain view; loadAd answers on the main looper,
// loaded, then an impression once the view is in a parent (failed when the unit id is empty); a click on
// it is reported.
package com.adfly.sdk.interactive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;

public class InteractiveAdView extends View {
    private final AdflyAd ad;
    private InteractiveAdListener listener;

    public InteractiveAdView(Context context, String unitId) {
        super(context);
        ad = new AdflyAd(unitId);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(ad);
        });
    }

    public void setAdListener(InteractiveAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(ad.getUnitId())) {
                listener.onAdLoadFailure(ad, new AdError(1, "no unit id"));
                return;
            }
            listener.onAdLoaded(ad);
            if (getParent() != null) listener.onAdImpression(ad);
        });
    }
}
