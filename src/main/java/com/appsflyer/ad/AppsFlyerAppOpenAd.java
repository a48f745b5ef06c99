/*
 * Shows an AppLovin MAX app open ad each time the process comes back to the foreground, through
 * one shared instance. Callers must call init with an Application and set a unit id before
 * anything loads. init registers the instance with ProcessLifecycleOwner, so onStart runs on every
 * ON_START. showAdIfAvailable shows a ready ad or has fetchAd load one, and AppOpenAdListener
 * reloads after each hide or failed display. The MaxAppOpenAd is built on the first fetch and
 * dropped when updateUnitId switches units.
 */
package com.appsflyer.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import app.crypto.XorCipher;

public class AppsFlyerAppOpenAd implements LifecycleObserver {
    private MaxAppOpenAd appOpenAd;
    private String mUnitId = "";
    private static String TAG = XorCipher.decrypt(new byte[]{}, "");

    private Application myApplication;

    /**
     * Package-visible so AppOpenAdListener can set it on display and clear it on hide.
     */
    static boolean isShowingAd = false;

    private static AppsFlyerAppOpenAd INSTANCE = new AppsFlyerAppOpenAd();

    private AppsFlyerAppOpenAd() {
    }

    public static AppsFlyerAppOpenAd getInstance() {
        return INSTANCE;
    }

    /**
     * Registers this instance as a process lifecycle observer and stores the given application.
     */
    public AppsFlyerAppOpenAd init(Application myApplication) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.myApplication = myApplication;
        return this;
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        showAdIfAvailable();
    }

    public void showAdIfAvailable() {
        if(myApplication==null)return;
        if (!AppLovinSdk.getInstance(myApplication).isInitialized()) {
            return;
        }
        // While an ad is on screen this falls through to fetchAd, which returns at once if the
        // current ad still reports ready.
        if (!isShowingAd && isAdAvailable()) {
            appOpenAd.showAd();
        } else {
            fetchAd();
        }
    }

    /**
     * Request a new app open ad.
     */
    final void fetchAd() {
        if (myApplication == null) return;
        // A unit id that is empty, or equal to the value decrypted here, stops the load.
        if (TextUtils.isEmpty(mUnitId) || TextUtils.equals(mUnitId, XorCipher.decrypt(new byte[]{}, ""))) return;

        if (isAdAvailable()) return;
        if (!AppLovinSdk.getInstance(myApplication).isInitialized()) return;
        // After updateUnitId clears appOpenAd, the next fetch builds an ad for the new unit and
        // attaches a new listener.
        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd(mUnitId, myApplication);
            appOpenAd.setListener(new AppOpenAdListener(this));
        }
        appOpenAd.loadAd();
    }

    /**
     * Returns whether an ad is available.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && appOpenAd.isReady();
    }

    public AppsFlyerAppOpenAd setUnitId(String unitId) {
        mUnitId = unitId;
        return this;
    }

    public AppsFlyerAppOpenAd updateUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return this;
        }
        if (TextUtils.equals(unitId, mUnitId)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return this;
        }
        mUnitId = unitId;
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // This only drops the old ad; nothing loads until the next fetchAd, for example from
        // showAdIfAvailable on the next ON_START.
        appOpenAd = null;
        return this;
    }
}
