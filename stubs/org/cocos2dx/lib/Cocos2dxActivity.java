// Stand-in for the Cocos2d-x engine's host activity: no GL thread here, so a task handed to
// runOnGLThread runs on the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
