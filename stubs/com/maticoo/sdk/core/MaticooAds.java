// Stand-in for the Maticoo ad SDK's entry point: init reports success on the main looper (an error
// when the app key is empty).
package com.maticoo.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.utils.error.InternalError;

public class MaticooAds {

    public static void init(final InitConfiguration config, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (TextUtils.isEmpty(config.getAppKey())) {
                callback.onError(new InternalError(1, "no app key"));
            } else {
                callback.onSuccess();
            }
        });
    }
}
