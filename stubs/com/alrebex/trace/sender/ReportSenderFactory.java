// Stand-in for the RX SDK's renamed crash-report library: makes a report sender.
package com.alrebex.trace.sender;

import android.content.Context;

import com.alrebex.trace.config.CoreConfiguration;

public interface ReportSenderFactory {
    ReportSender create(Context context, CoreConfiguration config);
}
