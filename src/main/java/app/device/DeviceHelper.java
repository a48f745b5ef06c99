package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util2.AppHelper;

/** Device helpers: preferences (kept by AppHelper), time, text and the network's name. */
public class DeviceHelper {

    public static String getString(Context context, String key, String defValue) {
        return AppHelper.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        AppHelper.putString(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return AppHelper.getLong(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        AppHelper.putLong(context, key, value);
    }

    /** Seconds since the epoch. */
    public static int getCurrentTime() {
        // The cast keeps seconds only up to Integer.MAX_VALUE; beyond that it wraps negative.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The text with each run of white space made one space, trimmed; "" for null. */
    public static String normalizeSpaces(String text) {
        // Trims first, so runs at the ends vanish rather than becoming a space; e.g. "  a \t b\n"
        // gives "a b".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /** The type name of the active network (as WIFI or MOBILE); "" when there is none. */
    public static String getNetworkName(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Either the service or the active network can be null (no service, or offline); both give
        // "".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
