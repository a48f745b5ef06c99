// Stand-in for the OkSpin SDK's entry point and callbacks, answering on the main looper. No G-space server
// here: init succeeds for a non-empty key; an icon loads once the SDK has started and is a plain view whose
// click fires icon click, G-space open and G-space close; an interactive ad of a named placement opens then
// closes; the reward query answers no orders and a payout succeeds for a named order.
package com.spin.ok.gp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.spin.ok.gp.model.GSpaceReward;
import com.spin.ok.gp.utils.Error;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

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

    private static SpinListener listener;
    private static boolean initialized;
    private static final Set<String> readyIcons = new HashSet<>();

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void setListener(SpinListener spinListener) {
        listener = spinListener;
    }

    public static void initSDK(final String appKey) {
        post(() -> {
            initialized = !TextUtils.isEmpty(appKey);
            if (listener == null) return;
            if (initialized) listener.onInitSuccess();
            else listener.onInitFailed(new Error("no app key"));
        });
    }

    public static void loadIcon(final String placementId) {
        post(() -> {
            if (!initialized || TextUtils.isEmpty(placementId)) {
                if (listener != null) listener.onIconLoadFailed(placementId, new Error("not started or no placement"));
                return;
            }
            readyIcons.add(placementId);
            if (listener != null) listener.onIconReady(placementId);
        });
    }

    public static boolean isIconReady(String placementId) {
        return readyIcons.contains(placementId);
    }

    /** The loaded icon's view, or null (and a show failure) when none is loaded. */
    public static View showIcon(Activity activity, final String placementId) {
        if (!readyIcons.contains(placementId)) {
            post(() -> {
                if (listener != null) listener.onIconShowFailed(placementId, new Error("no icon loaded"));
            });
            return null;
        }
        View icon = new View(activity);
        icon.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onIconClick(placementId);
            listener.onGSpaceOpen(placementId);
            listener.onGSpaceClose(placementId);
        });
        return icon;
    }

    public static boolean isInteractiveReady(String placementId) {
        return initialized && !TextUtils.isEmpty(placementId);
    }

    public static void openInteractive(Activity activity, final String placementId) {
        post(() -> {
            if (listener == null) return;
            if (!isInteractiveReady(placementId)) {
                listener.onInteractiveOpenFailed(placementId, new Error("not started or no placement"));
                return;
            }
            listener.onInteractiveOpen(placementId);
            listener.onInteractiveClose(placementId);
        });
    }

    public static void payoutGSPubTask(final String orderId, final GSPubTaskPayoutCallback callback) {
        post(() -> {
            if (TextUtils.isEmpty(orderId)) callback.onGSPubTaskPayoutError(new Error("no order"));
            else callback.onGSPubTaskPayoutSuccess();
        });
    }

    public static void queryGSpaceRewards(final QueryGSpaceRewardsCallback callback) {
        post(() -> callback.onGetGSRewards(new GSpaceReward(new ArrayList<GSpaceReward.GSpaceOrder>())));
    }
}
