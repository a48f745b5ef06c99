package com.appsflyer;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

import app.device.AppContextHolder;
import layaair.game.browser.ExportJavaFunction;
import revenue.AdRevenueTracker;
import tracking.AnalyticsTracker;

/** The MAX helper that the ad controller and the game bridge call (under its obfuscated name). */
public class k_2 {

    /** Hands the host activity to the ad layer. */
    public static void k(Activity activity) {
        AppContextHolder.setActivity(activity);
    }

    /** Opens the MAX mediation debugger. */
    public static void j(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /** A call from the game by name: no SDK method is served by name here, so the answer is empty. */
    public static void c(String name, String params, Object listener) {
        ExportJavaFunction.CallBackToJS(listener, name, "");
    }

    /** Reports a paid ad impression (its revenue JSON) to the Facebook and Firebase revenue trackers. */
    public static void Sc(String json) {
        AdRevenueTracker.getInstance().trackFromJson(json);
        AnalyticsTracker.getInstance().trackPurchaseJson(json);
    }
}
