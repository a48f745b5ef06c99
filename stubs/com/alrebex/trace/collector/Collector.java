// Stand-in for the RX SDK's renamed crash-report library: adds the app's own fields to a report.
package com.alrebex.trace.collector;

import android.content.Context;

import com.alrebex.trace.config.CoreConfiguration;
import com.alrebex.trace.data.CrashReportData;

public interface Collector {
    void collect(Context context, CoreConfiguration config, CrashReportData data);
}
