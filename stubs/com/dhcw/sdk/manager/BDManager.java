// Stand-in for the Baidu (dhcw) ad SDK's manager: init reports success on the main looper (an error
// when the app id is empty); no server here to bind a user to.
package com.dhcw.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dhcw.sdk.BDInitListener;

public class BDManager {
    private static final BDManager INSTANCE = new BDManager();
    private boolean initialized;

    public static BDManager getStance() {
        return INSTANCE;
    }

    public boolean issInit() {
        return initialized;
    }

    public void init(Context context, final String appId, final BDInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = !TextUtils.isEmpty(appId);
            if (listener == null) return;
            if (initialized) listener.onSuccess();
            else listener.onError(1, "no app id");
        });
    }

    public void bindUserData(Context context, String appId, String userId) {
    }
}
