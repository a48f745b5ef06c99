// Stand-in for the network-optimisation SDK's controller. No optimised route here: init succeeds, and
// the route counts as in use while initialised and switched on (selteRaCtrl, non-zero = on, the default);
// each change is reported to both listeners on the main looper. The activity callbacks heard are kept, by name.
package com.appsflyer.netopt.netopt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

public class NetOptCtrl {
    private static final NetOptCtrl INSTANCE = new NetOptCtrl();
    private boolean initialized;
    private int control = 1;
    private NetOptListener listener;
    private NetOptListener realListener;
    public final List<String> activityCalls = new ArrayList<>();

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String key) {
        initialized = true;
        report();
    }

    public void setSelteRaListener(NetOptListener listener) {
        this.listener = listener;
    }

    public void setRealSelteRaListener(NetOptListener listener) {
        this.realListener = listener;
    }

    public boolean isSuccessUsed() {
        return initialized && control != 0;
    }

    public void selteRaCtrl(int control) {
        this.control = control;
        report();
    }

    private void report() {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean state = isSuccessUsed();
            if (listener != null) listener.v(state);
            if (realListener != null) realListener.v(state);
        });
    }

    public void onActivityStarted(Activity activity) {
        activityCalls.add("started");
    }

    public void onActivityResumed(Activity activity) {
        activityCalls.add("resumed");
    }

    public void onActivityDestroyed(Activity activity) {
        activityCalls.add("destroyed");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        activityCalls.add("result");
    }
}
