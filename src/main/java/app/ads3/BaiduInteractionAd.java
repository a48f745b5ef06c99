/*
 * Interstitial wrapper that registers a BaiduInteractionListener on the ad.baidu AdManager
 * singleton when constructed, then delegates readiness checks and display to that manager.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import ad.baidu.AdManager;
import app.adapi.AdEvent;

/** Interstitial-style ad backed by the interaction ad of AdManager. */
public class BaiduInteractionAd extends AdEvent {


    public BaiduInteractionAd(Context context, String deviceID) {
        super(context, deviceID);

        init();
    }

    private void init() {
        AdManager.getInstance().setInteractionListener(new BaiduInteractionListener(this));
    }

    @Override
    public boolean isAdReady() {
        return AdManager.getInstance().isInteractionReady();
    }

    @Override
    public void show(Activity activity, String scene) {
        setScene(scene);
        // Unlike most of the other wrappers, this one passes the activity through to the SDK.
        AdManager.getInstance().showInteractionAd(activity);
    }
}
