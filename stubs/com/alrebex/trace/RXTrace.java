// Stand-in for the RX SDK's renamed crash-report library: its start. It catches uncaught
// exceptions, collects each into one report (stack trace, app version, device, custom data,
// then the configured collectors), has every configured sender send it once, and hands the
// exception on to the handler that was there before.
package com.alrebex.trace;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.alrebex.trace.collector.Collector;
import com.alrebex.trace.config.CoreConfiguration;
import com.alrebex.trace.data.CrashReportData;
import com.alrebex.trace.scheduler.SenderSchedulerFactory;
import com.alrebex.trace.sender.ReportSenderFactory;

import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public final class RXTrace implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final CoreConfiguration config;
    private final Map<String, String> customData;
    private final Thread.UncaughtExceptionHandler previous;

    private RXTrace(Context context, CoreConfiguration config, Map<String, String> customData,
                    Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.config = config;
        this.customData = customData;
        this.previous = previous;
    }

    /** Installs the handler; a second init replaces the first rather than adding to it. */
    public static void init(Context context, CoreConfiguration config, Map<String, String> customData) {
        if (!config.enabled) {
            return;
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof RXTrace) {
            current = ((RXTrace) current).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(
                new RXTrace(context.getApplicationContext(), config, customData, current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            report(throwable);
        } catch (Exception ignored) {
            // a report that fails must not hide the crash
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }

    private void report(Throwable throwable) throws Exception {
        CrashReportData data = new CrashReportData();
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        data.put(ReportField.STACK_TRACE, trace.toString());
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        data.put(ReportField.APP_VERSION_NAME, info.versionName);
        data.put(ReportField.APP_VERSION_CODE, info.versionCode);
        data.put(ReportField.BRAND, Build.BRAND);
        data.put(ReportField.PHONE_MODEL, Build.MODEL);
        data.put(ReportField.DISPLAY, context.getResources().getDisplayMetrics().widthPixels + "x"
                + context.getResources().getDisplayMetrics().heightPixels);
        data.put(ReportField.CUSTOM_DATA, new JSONObject(customData).toString());
        for (Collector collector : config.collectors) {
            collector.collect(context, config, data);
        }
        Runnable sending = () -> {
            for (String name : config.reportSenderFactoryClasses) {
                try {
                    ReportSenderFactory factory = (ReportSenderFactory) Class.forName(name)
                            .getDeclaredConstructor().newInstance();
                    factory.create(context, config).send(context, data);
                } catch (Exception ignored) {
                    // one sender's failure leaves the others to send
                }
            }
        };
        if (config.senderSchedulerFactories.isEmpty()) {
            sending.run();
        }
        for (SenderSchedulerFactory scheduler : config.senderSchedulerFactories) {
            scheduler.schedule(context, sending);
        }
    }
}
