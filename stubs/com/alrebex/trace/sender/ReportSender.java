// Stand-in for the RX SDK's renamed crash-report library: sends one report.
package com.alrebex.trace.sender;

import android.content.Context;

import com.alrebex.trace.data.CrashReportData;

public interface ReportSender {
    default void send(Context context, CrashReportData errorContent) throws SenderException {
    }
}
