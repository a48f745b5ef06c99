// Stand-in for the AppLovin MAX banner view: a plain FrameLayout. loadAd answers on the main looper
// (loaded, or failed when the unit id is empty); a loaded banner that sits in a parent is then
// displayed and pays its revenue (0). Auto refresh is a flag only: nothing reloads by itself.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        FullscreenAd.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(-1, "no ad unit id"));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.BANNER, "", 0, "");
            if (listener != null) listener.onAdLoaded(ad);
            if (getParent() == null) return;
            if (listener != null) listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }
}
