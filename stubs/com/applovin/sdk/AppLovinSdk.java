// Stand-in for the AppLovin SDK instance: one per process; not initialised until its initialiser runs
// (no caller of one is in the code yet).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    boolean initialized;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
