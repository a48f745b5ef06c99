package com.android.game;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The launcher activity: the game engine's host. */
public class MainActivity extends Cocos2dxActivity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        Log.i(TAG, "created");
    }
}
