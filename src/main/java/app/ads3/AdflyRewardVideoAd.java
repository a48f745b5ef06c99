/*
 * Rewarded ad that hands display and readiness to the shared AdInitManager singleton, with
 * callbacks routed back through AdflyRewardListener.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorCipher;
import ads.AdInitManager;
import app.adapi.RewardedAd;

public class AdflyRewardVideoAd extends RewardedAd {


    public AdflyRewardVideoAd(Context context, String deviceID) {
        super(context, deviceID);
        setAdSource(XorCipher.decrypt(new byte[]{}, ""));

        // Runs after super and setAdSource, so the registered listener wraps an ad that is already
        // set up.
        init();
    }

    private void init() {
        AdInitManager.getInstance().setListener(new AdflyRewardListener(this));
    }

    @Override
    public void showVideo(Activity activity, String scene) {
        // The scene is recorded first; the activity is not passed to AdInitManager.
        setScene(scene);
        AdInitManager.getInstance().showRewardedAd();
    }

    @Override
    public boolean isVideoReady() {
        return AdInitManager.getInstance().isRewardedReady();
    }
}
