// Stand-in for Cocos Creator's helper: no game thread here, so a task runs on the main thread.
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {

    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
