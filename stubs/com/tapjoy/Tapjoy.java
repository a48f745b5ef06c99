// Stand-in for the Tapjoy SDK's entry point. No Tapjoy server here: connect succeeds on the main looper
// (fails when the key is empty), the currency balance is 0 as nothing is earned, and the user id is kept.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

public class Tapjoy {
    private static boolean connected;
    static String userId;
    static TJEarnedCurrencyListener earnedCurrencyListener;

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void connect(Context context, final String sdkKey, Hashtable<String, ?> flags, final TJConnectListener listener) {
        post(() -> {
            connected = !TextUtils.isEmpty(sdkKey);
            if (listener == null) return;
            if (connected) listener.onConnectSuccess();
            else listener.onConnectFailure();
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        post(() -> {
            // Reports an empty currency name, where Tapjoy gives the name of the app's virtual
            // currency.
            if (connected) listener.onGetCurrencyBalanceResponse("", 0);
            else listener.onGetCurrencyBalanceResponseFailure("not connected");
        });
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }

    public static void setUserID(final String id, final TJSetUserIDListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(id)) {
                if (listener != null) listener.onSetUserIDFailure("no user id");
                return;
            }
            userId = id;
            if (listener != null) listener.onSetUserIDSuccess();
        });
    }
}
