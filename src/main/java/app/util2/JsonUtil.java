package app.util2;

import org.json.JSONObject;

/** Reads a JSON member, keeping the given value when the member is missing or null. */
public class JsonUtil {

    /**
     * isNull covers both a missing key and a JSON null. optString would return a JSON null as the
     * text "null".
     */
    public static String getString(JSONObject json, String key, String defValue) {
        return json.isNull(key) ? defValue : json.optString(key, defValue);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defValue) {
        return json.optBoolean(key, defValue);
    }
}
