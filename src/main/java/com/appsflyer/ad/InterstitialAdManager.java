/*
 * Keeps one shared manager that loads and shows a single interstitial ad through the ads2
 * InterstitialAd class. Loading starts from loadAd, or from changeAdUnitId when the unit id really
 * changes; both go through requestAd. requestAd rejects an empty or reserved unit id and a missing
 * or finishing activity, then builds a fresh InterstitialAd wired to an InterstitialAdListener
 * bound to this manager. showInterstitialAd acts only once that ad reports ready. scheduleRetry
 * posts an InterstitialReloadTask on the app handler with doubling delays, and resetRetryCount
 * restarts that sequence.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;

import ads2.InterstitialAd;
import app.crypto.XorCipher;
import app.device.AppContextHolder;

public class InterstitialAdManager {

    private static String TAG = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final InterstitialAdManager instance = new InterstitialAdManager();
    /**
     * Static, so it holds the last placement passed to showInterstitialAd no matter which caller
     * showed it.
     */
    public static String shownAdUnitId = "";
    RewardedListener listener;
    InterstitialAd interstitialAd;
    /**
     * Milliseconds since the epoch from updateLoadTime, and 0 until that method is first called.
     */
    private long lastLoadTime = 0;
    private String adUnitId = "";

    private InterstitialAdManager() {
        listener = null;
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    /**
     * Counts retries scheduled since the last reset and serves as the backoff exponent.
     */
    private int retryCount = 0;

    final void resetRetryCount() {
        retryCount = 0;
    }

    private final Runnable retryTask = new InterstitialReloadTask(this);

    /**
     * Schedules a reload with exponential backoff; the exponent is capped at 9.
     */
    final void scheduleRetry() {
        // The clamp caps the delay at 2^9 * 1000 = 512000 ms; counts 0, 1, 2 give 1000, 2000 and
        // 4000 ms.
        if (retryCount > 9) retryCount = 9;
        int delay = (int) Math.pow(2.0, retryCount) * 1000;
        AppContextHolder.getHandler().postDelayed(retryTask, delay);
        retryCount++;
    }

    private void requestAd(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }

        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        // Each accepted request replaces the previous ad object, so readiness is always read from
        // the newest one.
        interstitialAd = new InterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public void updateLoadTime() {
        lastLoadTime = new Date().getTime();
    }


    public InterstitialAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public void showInterstitialAd(Activity activity, String placement) {
        // Readiness depends only on the current ad object, not on the placement passed in.
        if (!hasInterstitialAd(placement)) {
            return;
        }
        shownAdUnitId = placement;
        interstitialAd.showAdWithPlacement(activity, placement);
    }

    public InterstitialAdManager changeAdUnitId(String unit) {
        if (TextUtils.isEmpty(unit)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return this;
        }
        // Passing the current id again returns early, so it does not start a second load.
        if (TextUtils.equals(unit, adUnitId)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return this;
        }
        adUnitId = unit;
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // The activity comes from AppContextHolder, and requestAd gives up if it is null or
        // finishing.
        requestAd(AppContextHolder.getActivity());
        return this;
    }

    public boolean hasInterstitialAd(String placement) {
        if (interstitialAd == null) return false;
        return interstitialAd.isReady();
    }

    public InterstitialAdManager loadAd(Activity activity) {
        requestAd(activity);
        return this;
    }

    public InterstitialAdManager setListener(RewardedListener listener) {
        this.listener = listener;
        return this;
    }
}
