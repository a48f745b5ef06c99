/*
 * Sends each crash report to the analytics endpoint as a POST request. send wraps the report JSON
 * in a one-element array tagged with the crash key. It serializes that array as the "message"
 * parameter alongside the fields from CrashReportParams, then hands the request to
 * Config.addRequest. The nested factory lets the crash-reporting framework create this sender from
 * its context and configuration.
 */
package com.alrebex.tools.trace

import android.content.Context
import com.alrebex.rcommonlib.nohttp.RequestMethod
import com.alrebex.rcommonlib.nohttp.StatusReporter
import com.alrebex.rcommonlib.nohttp.rest.Config
import com.alrebex.rcommonlib.nohttp.rest.StringRequest
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.data.CrashReportData
import com.alrebex.trace.sender.ReportSender
import com.alrebex.trace.sender.ReportSenderFactory
import com.alrebex.trace.sender.SenderException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CrashReportSender(private val context: Context, private val config: CoreConfiguration) :
    ReportSender 
{
    // If the report cannot be turned into JSON, the error is logged and the array stays empty, so
    // send still posts a message of "[]".
    private fun buildReportArray(crashReportData: CrashReportData): JSONArray {
        val array = JSONArray()
        try {
            array.put(wrapReport(JSONObject(crashReportData.toJSON())))
        } catch (e: JSONException) {
            RXLogUtil.e("RXTrace create buried report message error cause by $e")
        }
        return array
    }

    @Throws(SenderException::class)
    override fun send(context: Context, errorContent: CrashReportData) {
        super.send(context, errorContent)
        // StatusReporter is initialized with the sending context before the request is built. No
        // response is checked here after the request is added.
        StatusReporter.init(context)
        val url = "https://sdk-stat.example/sdk_analytics"
        val request = StringRequest(url, RequestMethod.POST)
        val message = buildReportArray(errorContent).toString()
        request.setParams(CrashReportParams.buildMessageParams(context, errorContent, message))
        Config.addRequest(request)
    }

    @Throws(JSONException::class)
    private fun wrapReport(report: JSONObject?): JSONObject {
        val wrapper = JSONObject()
        wrapper.put("key", CRASH_KEY)
        if (report != null) {
            // The report is copied through a text round trip and stored as a JSON string, so
            // "value" holds escaped text rather than a nested object. A null report leaves only
            // "key" in the wrapper.
            wrapper.put("value", JSONObject(report.toString()).toString())
        }
        return wrapper
    }

    class CrashReportSenderFactory : ReportSenderFactory {
        override fun create(context: Context, config: CoreConfiguration): ReportSender {
            return CrashReportSender(context, config)
        }
    }

    companion object {
        private const val CRASH_KEY = "RX_CRASH"
    }
}
