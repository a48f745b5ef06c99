/*
 * Rebuilds the analytics parameter map from a stored crash report instead of the live device,
 * using the same keys as the SDK's ad request parameters. Most values come from report fields. SDK
 * version and app id are read from the report's custom-data JSON under the two constants, and keys
 * the report does not supply are sent as empty strings. buildMessageParams adds the serialized
 * crash message on top of buildParams.
 */
package com.alrebex.tools.trace

import android.content.Context
import android.os.Build
import com.alrebex.trace.ReportField.*
import com.alrebex.trace.data.CrashReportData
import org.json.JSONException
import org.json.JSONObject

object CrashReportParams {

    /**
     * Keys looked up in the report's custom-data JSON to fill "sdkversion" and "appid".
     */
    const val RXSDK_VERSION = "RXSDK_VERSION"

    const val RXSDK_APPID = "RXSDK_APPID"

    // Reads a value from the report's custom data JSON; empty when it cannot be parsed.
    private fun getCustomDataValue(key: String, data: CrashReportData) : String {
        return try {
            // The custom-data entry becomes text through string templating, so a missing entry
            // turns into the text "null". That text fails to parse as an object, and the catch
            // returns "". optString also gives "" when the key is absent.
            val custom = JSONObject("${data[CUSTOM_DATA.toString()]}")
            return custom.optString(key)
        } catch (e: JSONException) {
            ""
        }
    }

    fun buildMessageParams(context: Context, crashReportData: CrashReportData, message: String): Map<String, Any?> {
        return buildParams(context, crashReportData).apply {
            put("message", message)
            put("unit_id", "")
        }
    }

    fun buildParams(context: Context, crashReportData: CrashReportData): MutableMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            // "system" is the string "1" here, while AdRequestParams sends the integer 1.
            put("system", "1")
            put("os_v", Build.VERSION.RELEASE)
            put("app_pname", context.packageName)
            put("app_vn", crashReportData.getString(APP_VERSION_NAME))
            put("app_vc", crashReportData.getString(APP_VERSION_CODE))
            put("direction", crashReportData.getString(DIRECTION))
            put("brand", crashReportData.getString(BRAND))
            put("model", crashReportData.getString(PHONE_MODEL))
            put("adid", crashReportData.getString(USER_ID))
            // Carrier codes and the "ma", "mb" and "mc" keys are not taken from the report and are
            // sent empty.
            put("mnc", "")
            put("mcc", "")
            put("network", crashReportData.getString(NETWORK))
            put("language", crashReportData.getString(LANGUAGE))
            put("timezone", crashReportData.getString(TIMEZONE))
            put("ua", crashReportData.getString(USER_AGENT))
            put("sdkversion", getCustomDataValue(RXSDK_VERSION, crashReportData))
            put("screen_size", crashReportData.getString(DISPLAY))

            put("ma", "")
            put("mb", "")
            put("mc", "")

            put("app_bundle_name", crashReportData.getString(APP_NAME))
            // Vendor comes from the running device's Build, not from the stored report.
            put("device_vendor", Build.MANUFACTURER)
            put("ifa", "")

            put("appid", getCustomDataValue(RXSDK_APPID, crashReportData))
        }
    }
}
