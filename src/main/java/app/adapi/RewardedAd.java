package app.adapi;

import android.app.Activity;
import android.content.Context;

/** A rewarded video unit of a waterfall (app.ads.RewardedVideoManager, app.ads2.AdManager), over one network. */
public abstract class RewardedAd extends AdUnit<RewardListener> {

    protected RewardedAd(Context context, String unitId) {
        super(context, unitId);
    }

    public abstract void showVideo(Activity activity, String scene);

    public abstract boolean isVideoReady();

    @Override
    final boolean isLoaded() {
        return isVideoReady();
    }

    public RewardListener getRewardListener() {
        return listener;
    }
}
