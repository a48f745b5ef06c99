package com.android.game;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

import ads.sdk.AdSdk;
import com.appsflyer.AppConfig;

/** The launcher activity: the game engine's host. */
public class MainActivity extends Cocos2dxActivity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        // the ad networks' host activity (issue E; issue F moves this behind com.appsflyer.ad.AdManager.attachBanner)
        if (AppConfig.isAdsEnabled()) {
            AdSdk.init(this);
        }
        Log.i(TAG, "created");
    }
}
