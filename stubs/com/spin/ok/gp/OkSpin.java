// Stand-in for the OkSpin SDK's entry point and callbacks. No G-space server here: the reward query
// answers on the main looper with no orders.
package com.spin.ok.gp;

import android.os.Handler;
import android.os.Looper;

import com.spin.ok.gp.model.GSpaceReward;
import com.spin.ok.gp.utils.Error;

import java.util.ArrayList;

public class OkSpin {

    public interface SpinListener {
        void onGSpaceClose(String spaceId);

        void onGSpaceOpen(String spaceId);

        void onGSpaceOpenFailed(String spaceId, Error error);

        void onIconClick(String spaceId);

        void onIconLoadFailed(String spaceId, Error error);

        void onIconReady(String spaceId);

        void onIconShowFailed(String spaceId, Error error);

        void onInitFailed(Error error);

        void onInitSuccess();

        void onInteractiveClose(String unitId);

        void onInteractiveOpen(String unitId);

        void onInteractiveOpenFailed(String unitId, Error error);

        void onOfferWallClose(String unitId);

        void onOfferWallOpen(String unitId);

        void onOfferWallOpenFailed(String unitId, Error error);

        void onUserInteraction(String unitId, String userInteraction);
    }

    public interface QueryGSpaceRewardsCallback {
        void onGetGSRewards(GSpaceReward reward);

        void onGetGSRewardsError(Error error);
    }

    public interface GSPubTaskPayoutCallback {
        void onGSPubTaskPayoutError(Error error);

        void onGSPubTaskPayoutSuccess();
    }

    public static void queryGSpaceRewards(final QueryGSpaceRewardsCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onGetGSRewards(new GSpaceReward(new ArrayList<GSpaceReward.GSpaceOrder>()));
        });
    }
}
