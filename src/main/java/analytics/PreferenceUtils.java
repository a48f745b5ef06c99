/*
 * Wraps one lazily opened SharedPreferences file with typed getters and setters, plus JSONObject
 * helpers that swallow exceptions. Every store call goes through getSharedPreferences, which
 * caches the first instance it opens. Every write uses commit, so it is saved before returning,
 * and the lint suppression on the class covers that choice. A null Context makes getters return
 * their default and setters do nothing.
 */
package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import app.crypto.XorCipher;

@SuppressLint("ApplySharedPref")
public class PreferenceUtils {
    /**
     * Cached after the first lookup, so Context arguments in later calls are not used to reopen
     * it.
     */
    private static SharedPreferences sharedPreferences;

    public static boolean isDebuggable(Context context) {
        // True when the FLAG_DEBUGGABLE bit is set in the app's flags, whatever the other bits
        // hold.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static float getFloat(Context context, String key, float defValue) {
        if (context == null) {
            return defValue;
        }

        return getSharedPreferences(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        if (context == null) {
            return;
        }

        // commit writes synchronously and blocks the caller until the file is saved, unlike apply.
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }

        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putJsonString(JSONObject jsonObject, String key, String value) {
        try {
            // Any exception is printed and not rethrown, so callers never see a failure.
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }

        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }

        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }

        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            // The file name is the package name plus a computed suffix, opened in MODE_PRIVATE;
            // the method is synchronized so two first calls cannot open and assign it twice.
            sharedPreferences = context.getSharedPreferences(context.getPackageName() + XorCipher.decrypt(new byte[] {}, ""), Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        if (context == null) {
            return defValue;
        }

        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (context == null) {
            return defValue;
        }

        return getSharedPreferences(context).getLong(key, defValue);
    }

    public static void putJsonValue(JSONObject jsonObject, String name, Object value) {
        try {
            if (value instanceof Double) {
                // NaN Doubles are dropped before put, which rejects non-finite numbers; any other
                // value goes straight to put.
                if (((Double) value).isNaN()) {
                    return;
                }
            }

            jsonObject.put(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }

        // Returns defValue when the key is absent; the stored type must match the getter or
        // SharedPreferences throws ClassCastException.
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }

        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putJsonLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonBoolean(JSONObject jsonObject, String key, boolean value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonDouble(JSONObject jsonObject, String key, double value) {
        try {
            // A NaN or infinite double makes put throw, which is printed and leaves the key unset.
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
