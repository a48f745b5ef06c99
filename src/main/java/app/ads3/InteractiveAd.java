/*
 * Interstitial wrapper over the AdNetworkRegistry singleton. Construction registers an
 * IconInteractionListener through setSecondaryListener, and after that readiness and display go
 * through the registry's interstitial methods.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorCipher;
import app.selrirel.AdNetworkRegistry;
import app.adapi.AdEvent;

/** Interstitial-style ad backed by the icon/interactive placement. */
public class InteractiveAd extends AdEvent {


    public InteractiveAd(Context context, String deviceID) {
        super(context, deviceID);
        setAdSource(XorCipher.decrypt(new byte[]{}, ""));

        init();
    }

    private void init() {
        AdNetworkRegistry.getInstance().setSecondaryListener(new IconInteractionListener(this));
    }

    @Override
    public boolean isAdReady() {
        return AdNetworkRegistry.getInstance().isInterstitialReady();
    }

    @Override
    public void show(Activity activity, String scene) {
        setScene(scene);
        // The scene is recorded before showing; the activity is not passed to the registry.
        AdNetworkRegistry.getInstance().showInterstitialAd();
    }
}
