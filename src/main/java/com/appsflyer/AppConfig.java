package com.appsflyer;

import android.content.Context;

import com.appsflyer.ad.AdUtils;

import app.device.AppContextHolder;

/**
 * The app's feature flags, as the build sets them: which parts run (ads, remote ad config, network
 * optimisation, revenue and analytics tracking) and the settings they start with.
 */
public class AppConfig {

    /** Whether the ad networks behind the facade are used at all. */
    public static boolean isAdsEnabled() {
        return true;
    }

    /** Whether this is a debug build (the app is debuggable). */
    public static boolean isDebugEnabled() {
        Context context = AppContextHolder.getContext();
        // With no context yet, the build counts as not debug.
        return context != null && AdUtils.isDebuggable(context);
    }

    /** Whether the ironSource debug settings are applied at start. */
    public static boolean isDevModeEnabled() {
        // Always false, so the debug settings and their key are never applied.
        return false;
    }

    /** The ironSource key for its debug start: none is set. */
    public static String getInitKey() {
        return "";
    }

    /** Whether the ad config sent by the game (the ad-unit lists) is applied. */
    public static boolean isAdConfigEnabled() {
        return true;
    }

    /** Whether the network-optimisation SDK (NetOpt, SelteRa) runs. */
    public static boolean isNetOptEnabled() {
        // Always true: GameApplication starts SelteRaManager, and SdkSettings uses the
        // network-optimisation unit ids.
        return true;
    }

    /** Whether ad revenue is sent as Facebook app events (revenue.AdRevenueTracker). */
    public static boolean isRevenueTrackingEnabled() {
        return true;
    }

    /** Whether ad revenue is sent as Firebase events (tracking.AnalyticsTracker). */
    public static boolean isAnalyticsTrackingEnabled() {
        return true;
    }

    /** The network-optimisation SDK's key: none is set. */
    public static String getNetOptKey() {
        return "";
    }

    /** The prefix of the Firebase revenue event names. */
    public static String getEventPrefix() {
        return "";
    }

    /** Whether the configured session id stands for the app's package name in reports. */
    public static boolean usesSessionIdAsPackage(Context context) {
        // Always false: reports keep the real package name.
        return false;
    }
}
