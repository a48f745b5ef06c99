package com.alrebex

import android.content.Context
import app.device.AppContextHolder
import com.alrebex.core.AdLoaderDispatcher
import com.alrebex.out.RXSdkAd
import com.alrebex.rcommonlib.tools.NetworkUtil
import com.alrebex.rcommonlib.utils.AdIdUtils
import com.alrebex.rcommonlib.utils.AppInfoUtil
import com.alrebex.rcommonlib.utils.DeviceInfoUtil
import com.alrebex.trace.ReportField
import com.alrebex.trace.collector.Collector
import com.alrebex.tools.trace.CrashReportParams
import com.alrebex.tools.trace.CrashReportSender
import com.alrebex.trace.RXTrace
import com.alrebex.trace.config.CoreConfigurationBuilder
import com.alrebex.track.EventTracker
import java.util.UUID

/**
 * The SDK's entry point: init once with the app id, then create loaders with createRXSdkAd().
 */
object RXSDK {

    var appID: String = ""
        private set

    private var initialized = false

    fun isInitialized(): Boolean = initialized

    /** Stores the app id, starts event tracking and installs the crash trace. */
    fun init(appId: String, listener: RXSDKInitListener) {
        // An empty id fails at once: nothing is stored and the SDK stays uninitialized.
        if (appId.isEmpty()) {
            listener.onSDKInitFailure(RXError(9000, "app id is empty"))
            return
        }
        // appID is set before the trace install. If that install or the tracker throws, appID
        // stays set while initialized stays false.
        appID = appId
        val context = AppContextHolder.getContext()
        RXTrace.init(
            context, CoreConfigurationBuilder().enable()
                .addCollector { sdkFields }
                .addReportSender { CrashReportSender.CrashReportSenderFactory::class.java }
                .build(),
            mapOf(CrashReportParams.RXSDK_APPID to appId, CrashReportParams.RXSDK_VERSION to "2107")
        )
        // Called only to create the tracker instance, so tracking starts with init.
        EventTracker.getInstance()
        // Set only after every step succeeded. Calling init again repeats all of them. Success is
        // reported on the calling thread.
        initialized = true
        listener.onSDKInitSuccess()
    }

    /** The SDK's own fields of a crash report. */
    private val sdkFields = Collector { ctx, _, data ->
        data.put(ReportField.DIRECTION, DeviceInfoUtil.getScreenOrientation(ctx))
        data.put(ReportField.NETWORK, NetworkUtil.getNetworkType(ctx))
        data.put(ReportField.LANGUAGE, DeviceInfoUtil.getLanguage())
        data.put(ReportField.TIMEZONE, DeviceInfoUtil.getTimezone())
        data.put(ReportField.USER_AGENT, Const.DeviceInfo.userAgent)
        data.put(ReportField.APP_NAME, AppInfoUtil.getAppName(ctx))
        // USER_ID carries the advertising id, not getRXUid().
        data.put(ReportField.USER_ID, AdIdUtils.getAdId(ctx))
    }

    /** A random id made on the first call and kept in the app's preferences. */
    fun getRXUid(): String {
        // The id lives in preferences "rx_sdk" under "rx_uid", so clearing app data makes a new
        // one. apply() writes in the background, and the id is returned before it reaches disk.
        val sp = AppContextHolder.getContext().getSharedPreferences("rx_sdk", Context.MODE_PRIVATE)
        return sp.getString("rx_uid", null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString("rx_uid", it).apply()
        }
    }

    /**
     * Each call gives a new dispatcher; loaders are never shared.
     */
    fun createRXSdkAd(): RXSdkAd = AdLoaderDispatcher()

    interface RXSDKInitListener {
        fun onSDKInitSuccess()
        fun onSDKInitFailure(error: RXError)
    }
}
