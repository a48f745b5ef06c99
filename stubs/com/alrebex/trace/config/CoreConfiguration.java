// Stand-in for the RX SDK's renamed crash-report library: what a crash report collects and who
// sends it.
package com.alrebex.trace.config;

import com.alrebex.trace.collector.Collector;
import com.alrebex.trace.scheduler.SenderSchedulerFactory;

import java.util.ArrayList;
import java.util.List;

public class CoreConfiguration {
    public boolean enabled;
    public final List<Collector> collectors = new ArrayList<>();
    /** Class names of ReportSenderFactory implementations. */
    public final List<String> reportSenderFactoryClasses = new ArrayList<>();
    public final List<SenderSchedulerFactory> senderSchedulerFactories = new ArrayList<>();
}
