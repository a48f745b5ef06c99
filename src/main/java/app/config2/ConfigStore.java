package app.config2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.device.AppContextHolder;

/** The app's settings: the application's manifest meta-data, read once, as strings. */
public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();
    /**
     * Made once when the class loads and stays the same for the whole process.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private Map<String, String> extras;

    public static ConfigStore getInstance() {
        return instance;
    }

    /** The settings; null while the app has no context. */
    public synchronized Map<String, String> getExtras() {
        Context context = AppContextHolder.getContext();
        // Read only once a context exists; until then every call returns null and tries again.
        if (extras == null && context != null) {
            Map<String, String> values = new HashMap<>();
            try {
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    // Every value is stored as text, so true becomes "true" and a null value
                    // becomes "null".
                    for (String key : metaData.keySet()) values.put(key, String.valueOf(metaData.get(key)));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If the package lookup fails, the map is stored empty and is never read again.
            extras = values;
        }
        return extras;
    }

    /** An id made once for this run of the app. */
    public String getSessionId() {
        return sessionId;
    }
}
