package com.appsflyer;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.ad.AdManager;

import app.device.AppContextHolder;
import layaair.game.browser.ExportJavaFunction;
import revenue.AdRevenueTracker;
import tracking.AnalyticsTracker;

/** The MAX helper that the ad controller and the game bridge call. */
public class MaxHelper {

    /** Hands the host activity to the ad layer. */
    public static void setActivity(Activity activity) {
        AppContextHolder.setActivity(activity);
    }

    /** Opens the MAX mediation debugger. */
    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * A call from the game by name: the ad facade's public method of that name that takes params (one String) or
     * nothing. Its result answers the script as a string ("" for a void method, an unknown name or a call that throws).
     */
    public static void callAdManager(String name, String params, Object listener) {
        String answer = "";
        try {
            Object result;
            try {
                // The one-String form is tried first, so a name with both forms runs that one.
                result = AdManager.class.getMethod(name, String.class).invoke(AdManager.getInstance(), params);
            } catch (NoSuchMethodException e) {
                // Used only when no String form exists; a missing no-argument method ends in the
                // catch.
                result = AdManager.class.getMethod(name).invoke(AdManager.getInstance());
            }
            answer = result == null ? "" : String.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The script is answered in every case, with "" after a failure.
        ExportJavaFunction.CallBackToJS(listener, name, answer);
    }

    /** Reports a paid ad impression (its revenue JSON) to the Facebook and Firebase revenue trackers. */
    public static void trackAdRevenue(String json) {
        // Both trackers get the same JSON.
        AdRevenueTracker.getInstance().trackFromJson(json);
        AnalyticsTracker.getInstance().trackPurchaseJson(json);
    }
}
