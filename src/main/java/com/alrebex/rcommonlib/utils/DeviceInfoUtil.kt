package com.alrebex.rcommonlib.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale
import java.util.TimeZone

/** The device fields of every SDK request. */
object DeviceInfoUtil {
    /**
     * Null Build fields become "" so every request field is a string.
     */
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""
    fun getBrand(): String = Build.BRAND ?: ""
    fun getModel(): String = Build.MODEL ?: ""
    fun getLanguage(): String = Locale.getDefault().language
    fun getTimezone(): String = TimeZone.getDefault().id

    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * The int versionCode is deprecated but still read here.
     */
    @Suppress("DEPRECATION")
    fun getAppVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /** 1 for portrait, 2 for landscape. */
    fun getScreenOrientation(context: Context): Int =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 1

    fun getAdId(context: Context): String = AdIdUtils.getAdId(context)

    /** The SIM operator's network and country codes, empty without one. */
    fun getMnc(context: Context): String = operator(context).let { if (it.length > 3) it.substring(3) else "" }
    /**
     * The operator string is the 3-digit country code and then the network code: "310260" gives
     * mcc "310" and mnc "260". Three characters or fewer give "" for both.
     */
    fun getMcc(context: Context): String = operator(context).let { if (it.length > 3) it.substring(0, 3) else "" }

    /**
     * No telephony service or no SIM gives "".
     */
    private fun operator(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator ?: ""

    /** Width x height in pixels. */
    fun getScreenSize(context: Context): String =
        context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }

    /** Hardware ids the SDK does not read on this platform: sent empty, as in crash reports. */
    fun getMa(context: Context): String = ""
    fun getMb(context: Context): String = ""
    fun getMc(context: Context): String = ""
}
