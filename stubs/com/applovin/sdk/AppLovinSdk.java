// Stand-in for the AppLovin SDK instance: one per process; not initialised until its initialiser runs
// (com.appsflyer.SdkSettings runs it at the app's start). The mediation debugger has no screen here: a call is
// kept in mediationDebuggerShown.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    boolean initialized;
    public boolean mediationDebuggerShown;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void showMediationDebugger() {
        mediationDebuggerShown = true;
    }
}
