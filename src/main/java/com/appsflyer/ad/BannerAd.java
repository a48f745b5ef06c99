/*
 * Manages one banner ad for the whole process: attach stores the activity and container, starts
 * loading and sizes the banner to the screen width, and display then places the loaded view. The
 * ad view is static and is only built when it is null, so refresh must recycle and clear it before
 * a new ad unit id takes effect. BannerAdListener sets loadFailed when a load fails, and the next
 * display call then rebuilds the ad instead of showing it. updateAdUnitId posts a
 * BannerRefreshTask to the shared handler, so the reload happens later on that handler's thread.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.crypto.XorCipher;
import app.device.AppContextHolder;

public class BannerAd {
    private static String TAG = "";

    static {
        TAG = XorCipher.decrypt(new byte[]{}, "");
    }

    private static final BannerAd INSTANCE = new BannerAd();

    private BannerAd() { }

    public static BannerAd getInstance() {
        return INSTANCE;
    }

    /**
     * Static and shared by all callers; loadAd keeps any existing view, so a new unit id only
     * applies after refresh sets this to null.
     */
    private static ads2.BannerAd adView;

    private Activity activity = null;
    private ViewGroup container = null;
    private int width, height;
    /**
     * The activity whose window last received the banner, used by display to skip re-adding to the
     * same activity.
     */
    private Activity currentActivity = null;
    RewardedListener listener = null;
    private String adUnitId = "";
    /**
     * Package-private so BannerAdListener can set it on failure; loadAd clears it before each new
     * build.
     */
    boolean loadFailed = false;

    private boolean isAvailable() {
        return activity != null;
    }

    private void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        // An id equal to this decrypted constant is treated like an empty id and never loaded.
        if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        loadFailed = false;
        // Loads only when no view exists yet, so calling loadAd twice does not start a second
        // request.
        if (adView == null) {
            adView = new ads2.BannerAd(adUnitId, activity);
            adView.setListener(new BannerAdListener(this));
            adView.loadAd();
        }
    }

    public void attach(Activity activity, ViewGroup container) {
        this.activity = activity;
        currentActivity = activity;
        this.container = container;
        // Loading starts before the size is computed; width and height are read only in display.
        loadAd();

        Resources resource = activity.getResources();
        DisplayMetrics metrics = resource.getDisplayMetrics();
        width = metrics.widthPixels;
        // Aspect ratio 6.4:1 with truncation, so a 1080-pixel-wide screen gives a 1080 by 168
        // banner (168.75 cut down).
        height = (int) (width / 6.4f);
    }

    public void display(Activity activity, int gravity) {
        // After a failed load the view is rebuilt instead of shown and nothing is added now; a
        // later display call is needed once the new ad loads.
        if (loadFailed) {
            refresh();
            return;
        }

        if (activity == null || activity.isFinishing() || adView == null || !isAvailable()) {
            return;
        }

        if (adView.getView().getParent() != null) {
            // Already shown in the same activity (compared by hashCode), so nothing changes.
            if (currentActivity.hashCode() == activity.hashCode()) {
                return;
            }
            View view = adView.getView();
            ViewGroup oldParent = (ViewGroup) adView.getView().getParent();
            // The view has to leave its old parent first, because Android's addView throws
            // IllegalStateException for a child that already has one.
            oldParent.removeView(view);
        }

        if (container != null) {
            // FrameLayout and RelativeLayout containers get the banner pinned to the bottom at the
            // computed size.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);

                container.addView(adView.getView(), params);
            } else if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.addView(adView.getView(), params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.bottomMargin = 0;
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                // Attached to the activity the banner was first set up with.
                this.activity.addContentView(adView.getView(), params);
            }
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.bottomMargin = 0;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // With no container the banner goes into the content of the activity passed to this
            // call, bottom centred.
            activity.addContentView(adView.getView(), params);
        }

        currentActivity = activity;
        // Records where the banner now lives, so the next display call can detect a same-activity
        // repeat.
        adView.startAutoRefresh();
    }

    public BannerAd setAdUnitId(String adUnitId) {
        // Only stores the id; unlike updateAdUnitId, it starts no reload.
        this.adUnitId = adUnitId;
        return this;
    }

    public BannerAd updateAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return this;
        }

        // An empty or unchanged id is ignored, so repeated updates with the same value never
        // trigger a reload.
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return this;
        }

        this.adUnitId = adUnitId;
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // Posted rather than run inline, so the refresh runs on the handler's thread after this
        // method returns.
        AppContextHolder.getHandler().post(new BannerRefreshTask(this));
        return this;
    }

    public void refresh() {
        if (adView != null) {
            // Recycled and cleared so the next loadAd builds a new view with the current adUnitId.
            adView.recycle();
            adView = null;
        }

        // Without a prior attach there is no activity, so the old view is dropped but nothing
        // reloads until attach is called.
        if (isAvailable()) {
            loadAd();
        }
    }

    public BannerAd setListener(RewardedListener listener) {
        this.listener = listener;
        return this;
    }

}
