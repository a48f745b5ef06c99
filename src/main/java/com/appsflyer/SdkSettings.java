package com.appsflyer;

import android.app.Application;

import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.ad.AppsFlyerAppOpenAd;
import com.appsflyer.ad.BannerAd;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.MaxUnitIds;
import com.appsflyer.ad.RewardedVideoManager;
import com.appsflyer.ad.ctrl.admob.AdmobAppOpenAdManager;

import java.util.Map;

import revenue.AdRevenueTracker;
import tracking.AnalyticsTracker;

/**
 * Starts the MAX layer: the AppLovin SDK, the MAX unit ids (the network-optimisation set when that runs),
 * the app-open ads (MAX and AdMob, the latter from the extras) and the revenue trackers.
 */
public class SdkSettings {

    public static void init(Application app, Map<String, String> extras, boolean debug) {
        // The SDK is started before any manager gets its unit id.
        AppLovinSdk.getInstance(app).initialize();
        // One flag picks the whole set, so every format uses ids from the same set.
        boolean netOpt = AppConfig.isNetOptEnabled();
        RewardedVideoManager.getInstance().setUnitId(netOpt ? MaxUnitIds.NET_OPT_REWARD_UNIT_ID : MaxUnitIds.REWARD_UNIT_ID);
        InterstitialAdManager.getInstance().setAdUnitId(netOpt ? MaxUnitIds.NET_OPT_INTERSTITIAL_UNIT_ID : MaxUnitIds.INTERSTITIAL_UNIT_ID);
        BannerAd.getInstance().setAdUnitId(netOpt ? MaxUnitIds.NET_OPT_BANNER_UNIT_ID : MaxUnitIds.BANNER_UNIT_ID);
        AppsFlyerAppOpenAd.getInstance().init(app).setUnitId(netOpt ? MaxUnitIds.NET_OPT_APP_OPEN_UNIT_ID : MaxUnitIds.APP_OPEN_UNIT_ID);
        // The AdMob app-open ad takes its settings from the extras, not from MaxUnitIds.
        AdmobAppOpenAdManager.getInstance().configure(app, extras);
        AdRevenueTracker.getInstance().init();
        AnalyticsTracker.getInstance().init();
    }

    /** Lets ads load, or stops them (AppState.isAdReady). */
    public static void setEnabled(boolean enabled) {
        AppState.adReady = enabled;
    }
}
