// Stand-in for the RX SDK's renamed NoHttp copy: its initialisation. The okhttp client behind
// this stand-in needs no context, so there is nothing to set up.
package com.alrebex.rcommonlib.nohttp;

import android.content.Context;

public final class StatusReporter {
    private StatusReporter() {
    }

    public static void init(Context ctx) {
    }
}
