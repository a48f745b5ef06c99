/*
 * Reads and writes typed values in one private-mode SharedPreferences file named from the package
 * name plus a fixed suffix. The instance is cached statically on first use, so later calls reuse
 * it whichever context they pass. With a null context every getter returns the given default and
 * every setter does nothing. Setters write through commit(), blocking until the write completes,
 * and its result is ignored. dpToPx is a separate helper that converts density-independent pixels
 * to pixels.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.XorCipher;

/***
 * Stores values in the package's own private preferences file.
 */
@SuppressLint("ApplySharedPref")
public class PrefsStore {

    private static String TAG = XorCipher.decrypt(new byte[]{}, "");
    private static SharedPreferences prefs = null;


    public static float getFloat(Context context, String key, float value) {
        if (context == null) return value;
        return getSharedPreferences(context).getFloat(key, value);
    }


    public static void putFloat(Context context, String key, float val) {
        if (context == null) return;
        getSharedPreferences(context).edit().putFloat(key, val).commit();

    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putLong(key, value).commit();

    }

    /**
     * Synchronized so concurrent first calls open and store the preferences only once.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context) {

        if (prefs == null)
            prefs = context.getSharedPreferences(context.getPackageName() + XorCipher.decrypt(new byte[]{}, ""), Context.MODE_PRIVATE);
        return prefs;
    }


    /**
     * The default is unboxed when passed to getBoolean, so a null default throws while the context
     * is non-null.
     */
    public static Boolean getBoolean(Context context, String key, Boolean value) {
        if (context == null) return value;
        return getSharedPreferences(context).getBoolean(key, value);
    }


    public static long getLong(Context context, String key, long value) {
        if (context == null) return value;
        return getSharedPreferences(context).getLong(key, value);
    }

    public static int getInt(Context context, String key, int value) {
        if (context == null) return value;
        return getSharedPreferences(context).getInt(key, value);
    }

    public static String getString(Context context, String key, String value) {
        if (context == null) return value;
        return getSharedPreferences(context).getString(key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * Has no null check, so cx must be non-null; e.g. 10 dp at density 2.75 is 27.5 and rounds to
     * 28.
     */
    public static int dpToPx(Context cx, int dp) {
        // Get the screen's density scale
        final float scale = cx.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return Math.round(dp * scale);
    }


}
