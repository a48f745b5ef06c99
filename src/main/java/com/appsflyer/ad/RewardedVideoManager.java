/*
 * Owns the single rewarded ad and gives callers a readiness check and a way to show it. Loading
 * starts once a unit id is set and setActivity or updateUnitId supplies an Activity.
 * loadRewardedAd then builds the RewardedAd with a RewardedAdListener that feeds its events back
 * into this class. Failed loads retry with exponential backoff through retryTask. placement is
 * static and records the placement of the last show for listener events.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import ads2.RewardedAd;
import app.device.AppContextHolder;
import app.crypto.XorCipher;

public class RewardedVideoManager {
    private static String TAG = XorCipher.decrypt(new byte[]{}, "");
    private String unitId = "";
    /**
     * the rewarded ad
     */
    RewardedAd rewardedAd;
    /**
     * the placement of the last shown ad
     */
    public static String placement = "";
    /**
     * the retry counter, reset on success
     */
    private int retryCount;
    /**
     * the displayed timestamp
     */
    long displayedAt;
    /**
     * the rewarded listener
     */
    RewardedListener listener;
    private static final RewardedVideoManager instance = new RewardedVideoManager();

    private RewardedVideoManager() {
        retryCount = 0;
        displayedAt = 0;
        listener = null;
    }

    final void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * The delay is 2^retryCount seconds with the exponent capped at 9. A count of 0 waits 1000 ms
     * and 3 waits 8000 ms. From the tenth failure on, every wait is 512000 ms, because a count of
     * 10 is pulled back to 9 before use.
     */
    final void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }
        final int delay = (int) Math.pow(2, retryCount) * 1000;
        AppContextHolder.getHandler().postDelayed(retryTask, delay);
        retryCount++;
    }

    private final Runnable retryTask = new RetryRunnable(this);

    private void loadRewardedAd(final Activity activity) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
                return;
            }
            // A unit id equal to this decrypted value is treated as unusable, and nothing loads.
            if (TextUtils.equals(unitId, XorCipher.decrypt(new byte[]{}, ""))) {
                Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
                return;
            }
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
                return;
            }
            // Replaces any earlier ad; RetryRunnable and the listener read this field, so later
            // retries act on the new ad.
            rewardedAd = RewardedAd.getInstance(unitId, activity);
            rewardedAd.setListener(new RewardedAdListener(this));
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RewardedVideoManager getInstance() {
        return instance;
    }

    public RewardedVideoManager setUnitId(String unit) {
        unitId = unit;
        return this;
    }

    public RewardedVideoManager updateUnitId(String unit) {
        if (TextUtils.isEmpty(unit)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return this;
        }
        if(TextUtils.equals(unit, unitId)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return this;
        }

        unitId = unit;
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // A unit switch loads at once, using the activity held by AppContextHolder; if that
        // activity is null or finishing, loadRewardedAd just logs and returns.
        loadRewardedAd(AppContextHolder.getActivity());
        return this;
    }

    /**
     * check the supply state for the current placement
     *
     * @return true if ready, false otherwise
     */
    public boolean hasRewardedVideo(String placement) {
        if (rewardedAd == null) {
            return false;
        }
        final boolean isReady = rewardedAd.isReady();
        if (isReady) {
            return true;
        }
        //try to process broken callbacks here
        if(displayedAt > 0 && (System.currentTimeMillis() - displayedAt > 45000)) {
            displayedAt = 0;
            rewardedAd.loadAd();
        }
        return false;
    }

    public RewardedVideoManager setActivity(Activity activity) {
        loadRewardedAd(activity);
        return this;
    }

    /**
     * show the video if ready
     *
     * @param activity  the activity
     * @param placement the placement
     */
    public void showRewardedVideo(Activity activity, String placement) {
        if (hasRewardedVideo(placement)) {
            // Stored before showing, so every listener callback for this show reports the same
            // placement.
            RewardedVideoManager.placement = placement;
            rewardedAd.showAdWithPlacement(activity, placement);
        }
    }

    /**
     * set the rewarded ads listener
     *
     * @param listener the listener
     * @return this manager
     */
    public RewardedVideoManager setListener(RewardedListener listener) {
        this.listener = listener;
        return this;
    }
}
