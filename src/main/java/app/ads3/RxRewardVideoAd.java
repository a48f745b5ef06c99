/*
 * Rewarded wrapper that hands readiness and display to the RewardVideoManager singleton and
 * receives its events through the RxRewardVideoListener registered during construction.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorCipher;
import rewardads.RewardVideoManager;
import app.adapi.RewardedAd;

/** Rewarded ad backed by RewardVideoManager. */
public class RxRewardVideoAd extends RewardedAd {


    public RxRewardVideoAd(Context context, String deviceID) {
        super(context, deviceID);
        setAdSource(XorCipher.decrypt(new byte[]{}, ""));

        // init runs last, after the source is set, so the listener is registered on an ad whose
        // base is already constructed.
        init();
    }

    private void init() {
        RewardVideoManager.getInstance().setListener(new RxRewardVideoListener(this));
    }

    @Override
    public void showVideo(Activity activity, String scene) {
        setScene(scene);
        RewardVideoManager.getInstance().showRewardedAd();
    }

    @Override
    public boolean isVideoReady() {
        return RewardVideoManager.getInstance().isRewardedReady();
    }
}
