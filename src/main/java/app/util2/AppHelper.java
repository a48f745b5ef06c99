package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * App-wide helpers: preferences, files, JSON maps, store and web links, sampling.
 * The preferences live in the package's preferences file; a read gives the
 * default when the key is missing or holds a value of another type.
 */
public class AppHelper {

    private static SharedPreferences prefs(Context context) {
        // One private file named after the package holds all keys.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static <T> T read(Context context, String key, Class<T> type, T defValue) {
        // Read through getAll, so a key stored with another type gives the default instead of the
        // ClassCastException getInt and the like would throw.
        Object value = context == null ? null : prefs(context).getAll().get(key);
        // Boxed types must match exactly: a key stored with putLong and read with getInt gives the
        // default, with no widening.
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    private static void write(Context context, String key, Object value) {
        // With no context the write is dropped without notice.
        if (context == null) return;
        SharedPreferences.Editor editor = prefs(context).edit();
        // Any other type is cast to String; a null value goes to putString, which removes the key.
        if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        // commit writes synchronously, so the call blocks until the file is written.
        editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return read(context, key, String.class, defValue);
    }

    public static void putString(Context context, String key, String value) {
        write(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return read(context, key, Boolean.class, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        write(context, key, value);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return read(context, key, Float.class, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return read(context, key, Integer.class, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        write(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return read(context, key, Long.class, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        write(context, key, value);
    }

    public static void putFloat(Context context, String key, float value) {
        write(context, key, value);
    }

    /** Reads a text file, from the app's own files when internal, else from its external files. */
    public static String readFile(Context context, String path, boolean internal) throws IOException {
        // Read and written as UTF-8; java.nio.file needs API level 26.
        return new String(Files.readAllBytes(file(context, path, internal).toPath()), StandardCharsets.UTF_8);
    }

    public static void writeFile(Context context, String path, String content, boolean internal) throws IOException {
        // Creates or overwrites the file; missing parent folders make it throw IOException.
        Files.write(file(context, path, internal).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private static File file(Context context, String path, boolean internal) {
        // getExternalFilesDir can return null when storage is unavailable, and new File(null,
        // path) then takes path on its own.
        return new File(internal ? context.getFilesDir() : context.getExternalFilesDir(null), path);
    }

    /** A JSON object's members as strings, without empty keys; null when the text is no JSON object. */
    public static Map<String, String> jsonToMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns other values into text, e.g. {"a":1} maps "a" to "1".
                if (!TextUtils.isEmpty(key)) map.put(key, object.getString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /** True with the given probability (0 to 1). */
    public static boolean shouldSample(float probability) {
        // Math.random lies in [0, 1), so 0 is never true and 1 is always true; 0.25 is true about
        // one time in four.
        return Math.random() < probability;
    }

    private static boolean view(Activity activity, Uri uri) {
        if (activity == null) return false;
        try {
            // No FLAG_ACTIVITY_NEW_TASK is needed, as an activity starts it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(Activity activity, String url) {
        // A null or empty url opens nothing.
        if (!TextUtils.isEmpty(url)) view(activity, Uri.parse(url));
    }

    /** Opens the store page of packageName. The caller's id (the bridge hands the player's) names no app to open it in. */
    public static boolean openMarket(Activity activity, String packageName, String callerId) {
        return view(activity, Uri.parse("market://details?id=" + packageName));
    }

    /** Opens the store page of packageName, or the web page url when no store app takes it. */
    public static void openStore(Activity activity, String packageName, String url) {
        // The web fallback runs only when the store page did not open; with no activity neither
        // opens.
        if (!openMarket(activity, packageName, null)) openUrl(activity, url);
    }
}
