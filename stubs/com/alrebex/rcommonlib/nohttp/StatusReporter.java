// Stand-in for the RX SDK's renamed NoHttp copy: its initialisation, which keeps the app context.
package com.alrebex.rcommonlib.nohttp;

import android.content.Context;

public final class StatusReporter {
    private static Context context;

    private StatusReporter() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
