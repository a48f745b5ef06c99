/*
 * Rewarded wrapper that delegates readiness and display to the ads.bigo AdManager singleton, with
 * events returned through the BigoRewardListener set in init.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorCipher;
import ads.bigo.AdManager;
import app.adapi.RewardedAd;

public class BigoRewardVideoAd extends RewardedAd {


    public BigoRewardVideoAd(Context context, String deviceID) {
        super(context, deviceID);
        setAdSource(XorCipher.decrypt(new byte[]{}, ""));

        init();
    }

    private void init() {
        // Registered through setCallback, which is distinct from the interstitial's
        // setInterstitialCallback on the same manager.
        AdManager.getInstance().setCallback(new BigoRewardListener(this));
    }

    @Override
    public void showVideo(Activity activity, String scene) {
        setScene(scene);
        AdManager.getInstance().showRewardedAd();
    }

    @Override
    public boolean isVideoReady() {
        return AdManager.getInstance().isRewardedReady();
    }
}
