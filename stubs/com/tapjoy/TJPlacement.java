// Stand-in for a Tapjoy placement (the offer wall): requestContent answers on the main looper, request
// success then content ready (a failure when not connected or the name is empty); showContent fires
// show then dismiss.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (!Tapjoy.isConnected() || TextUtils.isEmpty(name)) {
                listener.onRequestFailure(this, new TJError(1, "not connected or no placement name"));
                return;
            }
            listener.onRequestSuccess(this);
            handler.post(() -> {
                contentReady = true;
                listener.onContentReady(this);
            });
        });
    }

    public void showContent() {
        if (!contentReady) return;
        contentReady = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        });
    }
}
