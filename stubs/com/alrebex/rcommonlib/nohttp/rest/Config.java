// Stand-in for the RX SDK's renamed NoHttp copy: its global request queue.
package com.alrebex.rcommonlib.nohttp.rest;

public final class Config {
    /**
     * Setting: when set (e.g. "http://127.0.0.1:8080/"), each request goes to this server, with
     * its own path and query.
     */
    public static volatile String serverUrl;

    private Config() {
    }

    /** Sends the request and leaves its answer unread. */
    public static void addRequest(StringRequest request) {
        RequestExecutor.execute(0, request, null);
    }
}
