/*
 * Static holder for the Application and a debug-mode flag set by init(); init switches Logger on
 * only when the manifest marks the app debuggable, independent of the debugMode argument.
 */
package app.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class AppContextHolder {

    private static boolean debugMode = false;
    private static boolean debuggable = false;
    private static Application app = null;

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void init(Application context, boolean debugMode) {
        AppContextHolder.app = context;
        AppContextHolder.debugMode = debugMode;
        debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        Logger.setEnabled(debuggable);
    }

     public static Application getContext() {
        return app;
    }


}
