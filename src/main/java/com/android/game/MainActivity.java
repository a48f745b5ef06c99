package com.android.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

import ad.bridge.AdLifecycleManager;
import app.cocos.Cocos2dxBridge;
import app.sdk.SdkRouter;

/** The launcher activity: the game engine's host. */
public class MainActivity extends Cocos2dxActivity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // This empty frame is what the bridge gets as the ads' parent view.
        setContentView(content);
        // the game bridge: the host, the game's reporter, the ads' parent view (AdManager.attachBanner,
        // which hands the activity to the ad networks); its lifecycle goes to AdLifecycleManager; billing through SdkRouter
        AdLifecycleManager.getInstance().init(this, new Cocos2dxBridge(), content);
        // Forwarded after init, so the manager already holds the activity and bridge.
        AdLifecycleManager.getInstance().onActivityCreated(this, savedInstanceState);
        SdkRouter.getInstance().startBilling();
        Log.i(TAG, "created");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdLifecycleManager.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdLifecycleManager.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        // Forwarded before super, as in onDestroy, so the ads hear of it while the activity is
        // still fully up.
        AdLifecycleManager.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdLifecycleManager.getInstance().onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the engine has handled the result.
        AdLifecycleManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
