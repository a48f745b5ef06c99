/*
 * Loads a Google Mobile Ads app-open ad and shows it when the app process comes to the foreground.
 * The constructor registers for activity callbacks, which track the current activity, and for
 * process lifecycle events. ON_START runs onStart, then showAdIfAvailable, which either shows the
 * loaded ad in the current activity or calls fetchAd. AppOpenLoadCallback stores a loaded ad in
 * appOpenAd. AppOpenContentCallback sets the static isShowingAd flag and, on dismissal, clears the
 * ad and fetches the next one. recycle detaches both registrations so that a replaced instance
 * stops reacting.
 */
package com.appsflyer.ad.ctrl.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.crypto.XorCipher;
import app.device.AnalyticsSdk;

public class AdmobAppOpenAd implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static String TAG = XorCipher.decrypt(new byte[]{}, "");
    private final Application myApplication;
    /**
     * Package-visible so the callbacks can log it; fetchAd does nothing while it is empty.
     */
    String AD_UNIT_ID = "";
    AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * Static, so the showing state is shared by every instance, including one that the manager has
     * replaced.
     */
    static boolean isShowingAd = false;

    public AdmobAppOpenAd(Application myApplication, String adUnitId) {
        this.AD_UNIT_ID = adUnitId;
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().build();
        return adRequest;
    }

    /**
     * Forwards to AnalyticsSdk so the package's callbacks can log ad events without touching it
     * directly.
     */
    final void logAd(String adProvider, String adPlatform, String adUnitId, String action, String adFormat, double cpm, String placement, String subPlacement, String mediation, String adImpressionId) {
        AnalyticsSdk.logAd(adProvider, adPlatform, adUnitId, action, adFormat, cpm, placement, subPlacement, mediation, adImpressionId);
    }

    public void fetchAd() {
        if (myApplication == null) return;
        if (TextUtils.isEmpty(AD_UNIT_ID) || TextUtils.equals(AD_UNIT_ID, XorCipher.decrypt(new byte[]{}, ""))) return;
        // isAdAvailable also requires a tracked activity, so a loaded ad with no current activity
        // does not block a new load.
        if (isAdAvailable()) return;
        // A new callback is made for each load; the result reaches appOpenAd asynchronously
        // through it.
        loadCallback = new AppOpenLoadCallback(this);
        AppOpenAd.load(myApplication, AD_UNIT_ID, getAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && currentActivity != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed set the activity, so an ad is shown over the most recently
        // visible one.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even one other than the current activity.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // An app went to background
        Log.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    public void onAppForegrounded() {
        // An app went to foreground
        Log.d(TAG, XorCipher.decrypt(new byte[]{}, ""));

    }

    /**
     * Process-level ON_START is delivered when the app's first activity starts after the app has
     * been in the background, or at launch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    public void recycle(){
        // Cleared before the null check so that fetchAd stops loading even if unregistration
        // cannot happen.
        AD_UNIT_ID = "";
        if (myApplication == null) return;
        myApplication.unregisterActivityLifecycleCallbacks(this);
        // Any exception from removing the observer is swallowed so that recycle still completes.
        try {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        } catch ( Exception e){
            // ignored
        }

    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        try {
            if (!isShowingAd && isAdAvailable()) {
                Log.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
                // The content callback is attached before show so that show and dismiss events
                // reach AppOpenContentCallback.
                AppOpenContentCallback fullScreenContentCallback = new AppOpenContentCallback(this);

                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                Log.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
                // No ad is available or one is already on screen; fetchAd skips the load itself
                // when an ad and activity are already present.
                fetchAd();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Only swaps the id without loading; an already loaded ad stays, and the next fetchAd uses the
     * new id.
     */
    public void updateUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(unitId, AD_UNIT_ID)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        AD_UNIT_ID = unitId;
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

}
