// Stand-in shared by the AppLovin MAX full-screen ads (interstitial, rewarded, app open): loadAd answers
// on the main looper (loaded, or failed when the unit id is empty); showAd fires displayed, revenue (0),
// the rewarded callbacks where the listener takes them, and hidden, in that order, and uses the ad up;
// a show with no ad loaded fails to display.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

abstract class FullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(-1, "no ad unit id"));
                return;
            }
            loadedAd = new MaxAd(adUnitId, format, "", 0, "");
            if (listener != null) listener.onAdLoaded(loadedAd);
        });
    }

    public void showAd() {
        showAd(null);
    }

    /**
     * The placement is ignored here; MAX attaches it to the shown ad.
     */
    public void showAd(String placement) {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        // Here all fire in one task; MAX spreads them over the ad's display.
        post(() -> {
            MaxAdListener l = listener;
            if (ad == null) {
                if (l != null) l.onAdDisplayFailed(new MaxAd(adUnitId, format, "", 0, ""), new MaxError(-2, "no ad loaded"));
                return;
            }
            if (l != null) l.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener r = (MaxRewardedAdListener) l;
                r.onRewardedVideoStarted(ad);
                r.onRewardedVideoCompleted(ad);
                r.onUserRewarded(ad, new MaxReward());
            }
            if (l != null) l.onAdHidden(ad);
        });
    }
}
