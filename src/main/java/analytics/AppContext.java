/*
 * Keeps process-wide static state: the Application given to init, a parameter map and a set of
 * pending keys. Installing a non-empty map through setParams counts a session on SessionTracker,
 * which reports only the first one.
 */
package analytics;

import android.app.Application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.crypto.XorCipher;

public class AppContext {
    private static Application application;

    private static Map<String, String> params = new HashMap<>();
    private static Set<String> pendingKeys = new HashSet<>();

    public static Set<String> getPendingKeys() {
        return pendingKeys;
    }

    public static Map<String, String> getParams(){ return params;}

    public static void setParams( Map<String, String> localParams)
    {
        if (localParams != null) {
            // The caller's map is kept by reference, not copied, so later changes to it show
            // through getParams.
            params = localParams;
            if (!params.isEmpty())
            {
                SessionTracker.getInstance().trackSession();
            }
        }
    }

    public static Application getContext(){ return application; }

    public static void init( Application app )
    {
        application = app;
    }

    public static String removeKeyPrefix(String key) {
        return key.replace(XorCipher.decrypt(new byte[] {}, ""), "");
    }
}
