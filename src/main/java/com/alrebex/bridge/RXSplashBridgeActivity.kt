/*
 * Shows a splash ad for the unit id passed in the launching intent, inside a layout carrying the
 * host app's icon and name. It fetches a listener and a splash ad from RXSDKBridge by that id,
 * attaches the ad's view to the container, and forwards the ad's click, dismiss, success and
 * failure events to the listener as strings. A missing id, ad or view reports a failure and closes
 * the activity, as do dismiss and failure events.
 */
package com.alrebex.bridge

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alrebex.RXError
import com.alrebex.open.R
import com.alrebex.out.RXAdInfo
import com.alrebex.out.splash.RXSplashEventListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.rcommonlib.utils.AppInfoUtil

class RXSplashBridgeActivity:Activity() {

    private var bridgeListener: RXBridgeSplashListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roulax_activity_bridge_splash)
        findViewById<ImageView>(R.id.rx_bridge_splash_game_icon).setImageDrawable(AppInfoUtil.getAppIcon(this))
        findViewById<TextView>(R.id.rx_bridge_splash_game_name).text = AppInfoUtil.getAppName(this)
        val unitId = intent.getStringExtra("unit_id")
        // Fetched before the empty-id check so that case can still report a failure; the safe
        // calls skip reporting when no listener is found.
        bridgeListener = RXSDKBridge.getSplashListener(unitId)
        if (TextUtils.isEmpty(unitId)){
            RXLogUtil.d("Bridge Splash unit_id isEmpty")
            bridgeListener?.onShowFailure(RXAdInfo("unknown").toString(), RXError.EMPTY_UNIT_ID.msg)
            finish()
            return
        }
        // The non-null assertion holds because TextUtils.isEmpty returns true for null, so a null
        // id has already returned.
        val splashAd = RXSDKBridge.getSplashAd(unitId!!)
        if (splashAd == null){
            RXLogUtil.d("Bridge RXSplashAd is null")
            bridgeListener?.onShowFailure(RXAdInfo(unitId).toString(), "Bridge RXSplashAd is null")
            finish()
            return
        }
        splashAd.setEventListener(rxEventListener)
        val rootView = splashAd.getSplashView(this)
        if (rootView != null){
            findViewById<FrameLayout>(R.id.rx_bridge_splash_container).addView(rootView)
        } else {
            RXLogUtil.d("Bridge Splash view isEmpty")
            bridgeListener?.onShowFailure(RXAdInfo(unitId).toString(), "Bridge Splash view is null")
            finish()
        }
    }

    /**
     * Built during construction, before onCreate runs, so it already exists when it is attached to
     * the splash ad.
     */
    private val rxEventListener = object : RXSplashEventListener {
        override fun onClick(adInfo: RXAdInfo) {
            RXLogUtil.d("Bridge Splash onClick")
            bridgeListener?.onClick(adInfo.adInfoString)
        }

        override fun onDismiss(adInfo: RXAdInfo) {
            RXLogUtil.d("Bridge Splash onDismiss")
            bridgeListener?.onDismiss(adInfo.adInfoString)
            finish()
        }

        override fun onShowFailure(adInfo: RXAdInfo, error: RXError) {
            RXLogUtil.d("Bridge Splash onShowFailure==>$error")
            bridgeListener?.onShowFailure(adInfo.adInfoString, error.msg)
            finish()
        }

        override fun onShowSuccess(adInfo: RXAdInfo) {
            RXLogUtil.d("Bridge Splash onShowSuccess")
            bridgeListener?.onShowSuccess(adInfo.adInfoString)
        }
    }
}
