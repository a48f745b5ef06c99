package util;

import android.content.pm.ApplicationInfo;

import app.device.AppContextHolder;

public class BuildFlags {
    /** Whether the app is a debuggable build. */
    public static boolean isDebug() {
        // Before any context is held, the build counts as non-debug.
        return AppContextHolder.getContext() != null
                && (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
