/*
 * Accumulates settings into one CoreConfiguration through chained calls that each return the
 * builder, skipping entries already present, and build hands back that same instance.
 */
package com.alrebex.trace.config

import com.alrebex.trace.collector.Collector
import com.alrebex.trace.scheduler.SenderSchedulerFactory
import com.alrebex.trace.sender.ReportSenderFactory

class CoreConfigurationBuilder {

    /**
     * Created once per builder, so build returns this object and later builder calls still change
     * it.
     */
    private val coreConfiguration = CoreConfiguration()

    fun enable(enabled: Boolean = true): CoreConfigurationBuilder {
        coreConfiguration.enabled = enabled
        return this
    }

    /**
     * The lambda runs at once; an equal collector already listed is skipped.
     */
    fun addCollector(collect: () -> Collector): CoreConfigurationBuilder {
        collect().let {
            if (!coreConfiguration.collectors.contains(it)) {
                coreConfiguration.collectors.add(it)
            }
        }
        return this
    }

    /**
     * Only the class name is stored, so repeating a class adds one entry.
     */
    fun <T : ReportSenderFactory> addReportSender(reportSenderFactoryClazz: () -> Class<T>): CoreConfigurationBuilder {
        reportSenderFactoryClazz().let {
            if (!coreConfiguration.reportSenderFactoryClasses.contains(it.name)) {
                coreConfiguration.reportSenderFactoryClasses.add(it.name)
            }
        }
        return this
    }

    fun addSenderScheduler(senderScheduler: () -> SenderSchedulerFactory): CoreConfigurationBuilder {
        senderScheduler().let {
            if (!coreConfiguration.senderSchedulerFactories.contains(it)) {
                coreConfiguration.senderSchedulerFactories.add(it)
            }
        }
        return this
    }

    fun build(): CoreConfiguration {
        return coreConfiguration
    }

}
