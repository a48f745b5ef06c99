/*
 * Static helpers that hand out app-wide objects from AppState and AppContextHolder, plus a check
 * on the app's debuggable flag.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.appsflyer.AppState;
import com.facebook.appevents.AppEventsLogger;

import app.device.AppContextHolder;

public class AdUtils {

    public static boolean isDebuggable(Context ctx) {
        // Masks the flags with FLAG_DEBUGGABLE; any flags value with that bit set gives true,
        // whatever the other bits are.
        return ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public static boolean isAdReady() {
        return AppState.isAdReady();
    }

    public static Activity getActivity() {
        return AppContextHolder.getActivity();
    }

    public static AppEventsLogger getFacebookEvents() {
        return AppState.getFacebookEvents();
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static Handler getHandler() {
        return AppContextHolder.getHandler();
    }
}
