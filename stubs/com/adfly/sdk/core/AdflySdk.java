// Stand-in for the Adfly ad SDK's entry point: no ad server here; init finishes on the main looper.
package com.adfly.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdflySdk {

    public static void init(Context context, String appKey, String appSecret, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }
}
