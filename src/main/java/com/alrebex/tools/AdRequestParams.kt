/*
 * Builds the key-value maps sent with the SDK's ad, unit and message requests. buildCommonParams
 * collects the shared device, app and SDK fields into a new HashMap on each call. The three
 * builders start from that map and add or overwrite their own keys. Since every call returns a
 * fresh map, one caller's changes never reach another request's parameters.
 */
package com.alrebex.tools

import android.os.Build
import app.device.AppContextHolder
import com.alrebex.Const
import com.alrebex.RXSDK
import com.alrebex.rcommonlib.tools.NetworkUtil
import com.alrebex.rcommonlib.utils.AppInfoUtil
import com.alrebex.rcommonlib.utils.DeviceInfoUtil

object AdRequestParams {

    /**
     * Overwrites the common "bid_floor" of 0 with the given floor and adds the type, unit and
     * request count, so a bidFloor of 1.5 leaves "bid_floor" = 1.5 in the result.
     */
    fun buildAdParams(type: Int, unitId: String, bidFloor: Double, requestTimes: Int): Map<String, Any?> {
        return buildCommonParams().also {
            it["ad_type"] = type
            it["unit_id"] = unitId
            it["bid_floor"] = bidFloor
            it["req_times"] = requestTimes
        }
    }

    fun buildUnitParams(unitId: String): Map<String, Any?> {
        return buildCommonParams().also {
            it["unit_id"] = unitId
        }
    }

    /**
     * Message maps carry an empty "unit_id", the same key that
     * CrashReportParams.buildMessageParams sets for crash messages.
     */
    fun buildMessageParams(message: String): Map<String, Any?> {
        return buildCommonParams().apply {
            put("message", message)
            put("unit_id", "")
        }
    }

    /**
     * Nothing is cached between calls: each call reads the device, app and network values again
     * through the helpers and AppContextHolder. The map therefore reflects state at call time,
     * such as the current orientation or network type.
     */
    fun buildCommonParams(): MutableMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("system", 1)
            put("os_v",  DeviceInfoUtil.getOsVersion())
            put("app_pname",  AppInfoUtil.getPackageName(AppContextHolder.getContext()))
            put("app_vn", DeviceInfoUtil.getAppVersionName(AppContextHolder.getContext()))
            put("app_vc", DeviceInfoUtil.getAppVersionCode(AppContextHolder.getContext()))
            put("direction",  DeviceInfoUtil.getScreenOrientation(AppContextHolder.getContext()))
            put("brand",  DeviceInfoUtil.getBrand())
            put("model", DeviceInfoUtil.getModel())
            put("adid",  DeviceInfoUtil.getAdId(AppContextHolder.getContext()))
            put("mnc",  DeviceInfoUtil.getMnc(AppContextHolder.getContext()))
            put("mcc",  DeviceInfoUtil.getMcc(AppContextHolder.getContext()))
            put("network", NetworkUtil.getNetworkType(AppContextHolder.getContext()))
            put("language", DeviceInfoUtil.getLanguage())
            put("timezone", DeviceInfoUtil.getTimezone())
            put("ua", Const.DeviceInfo.userAgent)
            put("sdkversion", 2107)
            put("screen_size", DeviceInfoUtil.getScreenSize(AppContextHolder.getContext()))

            put("ma", DeviceInfoUtil.getMa(AppContextHolder.getContext()))
            put("mb", DeviceInfoUtil.getMb(AppContextHolder.getContext()))
            put("mc", DeviceInfoUtil.getMc(AppContextHolder.getContext()))
            put("app_bundle_name",  AppInfoUtil.getAppName(AppContextHolder.getContext()))
            put("device_vendor",Build.MANUFACTURER)
            put("ifa", "")

            // Default floor of 0, which buildAdParams replaces while unit and message maps keep
            // it.
            put("bid_floor", 0)
            put("appid", RXSDK.appID)
        }
    }
}
