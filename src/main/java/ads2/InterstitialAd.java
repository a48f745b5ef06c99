/*
 * Wraps a MaxInterstitialAd created per instance, with load, readiness and show calls that
 * delegate straight to it. The constructor binds an InterstitialAdListener and an
 * InterstitialRevenueListener to this object. They forward SDK callbacks to whatever listeners are
 * stored later through setListener and setRevenueListener, and a listener set after an event has
 * fired does not see that event.
 */
package ads2;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class InterstitialAd {
    private MaxInterstitialAd maxInterstitialAd;
    public InterstitialAd(String adUnitId, Activity activity) {
        maxInterstitialAd = new MaxInterstitialAd(adUnitId, activity);
        maxInterstitialAd.setListener(new InterstitialAdListener(this));
        maxInterstitialAd.setRevenueListener(new InterstitialRevenueListener(this));
    }
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    // The activity argument is not used; this is the same call as showAd(placement).
    public void showAdWithPlacement(Activity activity, String placement){showAd(placement);}
    public boolean isReady() {
        return maxInterstitialAd.isReady();
    }
    public void loadAd(){
        maxInterstitialAd.loadAd();
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void showAd(){
        maxInterstitialAd.showAd();
    }

    public void showAd(String placement) {
        maxInterstitialAd.showAd(placement);
    }

}
