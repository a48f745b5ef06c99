package com.android.game;

import android.app.Application;
import android.util.Log;

import app.device.AnalyticsSdk;
import app.device.AppContextHolder;

/** The app's start: creates and starts each part of the native shell. */
public class GameApplication extends Application {

    private static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        // analytics: the event engine, and the session tracker that follows each activity (the launcher's too)
        AnalyticsSdk.init(this);
        Log.i(TAG, "started");
    }
}
