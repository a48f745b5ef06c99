// Stand-in for the RX SDK's renamed crash-report library: decides when a report's sending runs
// (without one it runs at once).
package com.alrebex.trace.scheduler;

import android.content.Context;

public interface SenderSchedulerFactory {
    void schedule(Context context, Runnable sending);
}
