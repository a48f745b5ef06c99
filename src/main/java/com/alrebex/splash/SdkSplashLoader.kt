/*
 * Loads splash ads: each loadSplash call hands its arguments to ThreadUtils.execute, which runs
 * startLoad, and startLoad wraps the listener in SplashListenerProxy and starts a new
 * SplashAdLoader.
 */
package com.alrebex.splash

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.rcommonlib.tools.ThreadUtils

class SdkSplashLoader: RXSdkAdWrapper() {

    override fun loadSplash(unitId: String, timeout: Int, bidFloor: Double, adListener: RXSdkAd.RXSplashAdListener) {
        ThreadUtils.execute { startLoad(unitId,timeout,bidFloor,adListener) }
    }
    override fun loadSplash(unitId: String, timeout: Int, adListener: RXSdkAd.RXSplashAdListener) {
        // Callers without a bid floor get 0.0, so both overloads share one load path.
        loadSplash(unitId, timeout, 0.0 , adListener)
    }

    private fun startLoad(unitId: String, timeout: Int, bidFloor: Double, adListener: RXSdkAd.RXSplashAdListener) {
        SplashAdLoader(unitId, timeout, bidFloor, SplashListenerProxy(adListener)).load()

    }
}
