package com.appsflyer;

import com.google.gson.Gson;

/** The app's one Gson instance. */
public class JsonHelper {
    /**
     * Gson instances are thread-safe, so this one serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
