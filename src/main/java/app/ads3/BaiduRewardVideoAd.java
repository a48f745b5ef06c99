/*
 * Rewarded wrapper whose readiness and display go to the ad.baidu AdManager singleton. That
 * manager reports back through the BaiduRewardListener registered at construction.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorCipher;
import ad.baidu.AdManager;
import app.adapi.RewardedAd;

/** Rewarded ad backed by the reward video of AdManager. */
public class BaiduRewardVideoAd extends RewardedAd {


    public BaiduRewardVideoAd(Context context, String deviceID) {
        super(context, deviceID);
        setAdSource(XorCipher.decrypt(new byte[]{}, ""));

        init();
    }

    private void init() {
        // Each construction registers a listener bound to this instance on the singleton.
        AdManager.getInstance().setBdAdvanceRewardListener(new BaiduRewardListener(this));
    }

    @Override
    public void showVideo(Activity activity, String scene) {
        // The scene is stored first; the activity is not passed on.
        setScene(scene);
        AdManager.getInstance().showRewardAd();
    }

    @Override
    public boolean isVideoReady() {
        return AdManager.getInstance().isRewardReady();
    }
}
