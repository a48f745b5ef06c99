/*
 * Interstitial wrapper that registers a BigoInterstitialListener with the ads.bigo AdManager
 * singleton and delegates readiness checks and display to its interstitial methods.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import ads.bigo.AdManager;
import app.adapi.AdEvent;

public class BigoInterstitialAd extends AdEvent {


    public BigoInterstitialAd(Context context, String deviceID) {
        super(context, deviceID);

        init();
    }

    private void init() {
        // Uses setInterstitialCallback, which is separate from the setCallback used by
        // BigoRewardVideoAd.
        AdManager.getInstance().setInterstitialCallback(new BigoInterstitialListener(this));
    }

    @Override
    public boolean isAdReady() {
        return AdManager.getInstance().isInterstitialReady();
    }

    @Override
    public void show(Activity activity, String scene) {
        setScene(scene);
        AdManager.getInstance().showInterstitialAd();
    }
}
