package app.device;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContextHolder {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static Activity activity;
    /** Whether the host activity is in the foreground (set on its resume and pause). */
    public static boolean foreground;

    public static Context getContext() {
        return appContext;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static Activity getActivity() {
        return activity;
    }

    /** Keeps the host activity and its application context. */
    public static void setActivity(Activity current) {
        activity = current;
        appContext = current.getApplicationContext();
    }
}
