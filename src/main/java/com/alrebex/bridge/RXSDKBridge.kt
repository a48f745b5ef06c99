package com.alrebex.bridge

import android.content.Intent
import app.device.AppContextHolder
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.splash.RXSplashAd
import java.util.concurrent.ConcurrentHashMap

/**
 * The splash for hosts that take callbacks as strings: showSplash loads the unit's splash and
 * shows it in RXSplashBridgeActivity; the listener hears each event with the ad info as JSON.
 */
object RXSDKBridge {

    private val splashAds = ConcurrentHashMap<String, RXSplashAd>()
    private val splashListeners = ConcurrentHashMap<String, RXBridgeSplashListener>()

    fun showSplash(unitId: String, timeout: Int, listener: RXBridgeSplashListener) {
        // There is one listener per unit: a second showSplash for the same unit replaces the first
        // one's listener.
        splashListeners[unitId] = listener
        RXSDK.createRXSdkAd().loadSplash(unitId, timeout, object : RXSdkAd.RXSplashAdListener {
            override fun success(adInfo: RXAdInfo, splashAd: RXSplashAd) {
                // Stored before the activity starts, so the activity can find it by the "unit_id"
                // extra.
                splashAds[unitId] = splashAd
                val context = AppContextHolder.getContext()
                // NEW_TASK is needed because the start comes from the application context, not an
                // activity.
                context.startActivity(
                    Intent(context, RXSplashBridgeActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("unit_id", unitId)
                )
            }

            // Failure and timeout only report; the listener stays registered.
            override fun failure(adInfo: RXAdInfo, error: RXError) = listener.onShowFailure(adInfo.adInfoString, error.msg)

            override fun timeout(adInfo: RXAdInfo) = listener.onShowFailure(adInfo.adInfoString, RXError.AD_LOAD_TIMEOUT.msg)
        })
    }

    /**
     * A null unit id finds no listener.
     */
    fun getSplashListener(unitId: String?): RXBridgeSplashListener? = unitId?.let { splashListeners[it] }

    /** The loaded splash, handed out once. */
    fun getSplashAd(unitId: String): RXSplashAd? = splashAds.remove(unitId)
}

interface RXBridgeSplashListener {
    fun onClick(adInfo: String)
    fun onDismiss(adInfo: String)
    fun onShowSuccess(adInfo: String)
    fun onShowFailure(adInfo: String, error: String)
}
