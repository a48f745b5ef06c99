package app.adapi;

import android.app.Activity;
import android.content.Context;

/** An interstitial unit of a waterfall (app.ads.InterstitialManager, app.ads2.AdManager), over one network. */
public abstract class AdEvent extends AdUnit<InterstitialListener> {

    protected AdEvent(Context context, String unitId) {
        super(context, unitId);
    }

    public abstract void show(Activity activity, String scene);

    public abstract boolean isAdReady();

    @Override
    final boolean isLoaded() {
        return isAdReady();
    }

    public InterstitialListener getAdListener() {
        return listener;
    }
}
