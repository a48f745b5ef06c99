// Stand-in for the Google Mobile Ads app open ad: load answers on the main looper (an ad, or a load error
// when the unit id is empty); show fires showed, impression and dismissed, in that order, once per ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private FullScreenContentCallback callback;
    private boolean shown;

    AppOpenAd() {
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    public static void load(Context context, final String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) loadCallback.onAdFailedToLoad(new LoadAdError(1, "no ad unit id"));
            else loadCallback.onAdLoaded(new AppOpenAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback c = callback;
            if (c == null) return;
            if (again) {
                c.onAdFailedToShowFullScreenContent(new AdError(2, "ad already shown"));
                return;
            }
            c.onAdShowedFullScreenContent();
            c.onAdImpression();
            c.onAdDismissedFullScreenContent();
        });
    }
}
