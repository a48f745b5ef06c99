package com.android.game;

import android.app.Application;
import android.util.Log;

import app.device.AnalyticsSdk;
import app.device.AppContextHolder;
import com.appsflyer.AppConfig;
import com.appsflyer.ad.AdManager;
import seltera.SelteRaManager;

/** The app's start: creates and starts each part of the native shell. */
public class GameApplication extends Application {

    private static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Filled first, because later parts such as AppConfig and AppState read the context from
        // the holder.
        AppContextHolder.init(this);
        // analytics: the event engine, and the session tracker that follows each activity (the launcher's too)
        AnalyticsSdk.init(this);
        // network optimisation: the NetOpt SDK, whose state reaches SelteRaManager's listeners
        if (AppConfig.isNetOptEnabled()) {
            // Starts only when the flag is on. The same flag picks the network-optimisation unit
            // ids in SdkSettings.
            SelteRaManager.getInstance().init(this);
        }
        // the ad facade: MAX settings, launch milestones, the unit lists, the ad networks (AdSdk.initAds), the offer wall
        AdManager.getInstance().init(this);
        Log.i(TAG, "started");
    }
}
