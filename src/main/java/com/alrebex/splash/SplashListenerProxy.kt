/*
 * Passes each splash callback (failure, success or timeout) straight to the wrapped listener with
 * the same arguments, adding no behaviour of its own between SplashAdLoader and the caller.
 */
package com.alrebex.splash

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.splash.RXSplashAd

class SplashListenerProxy(
    private val listener: RXSdkAd.RXSplashAdListener
) : RXSdkAd.RXSplashAdListener {

    override fun failure(adInfo: RXAdInfo, error: RXError) {
        listener.failure(adInfo,error)
    }

    override fun success(adInfo: RXAdInfo, splashAd: RXSplashAd) {
        listener.success(adInfo, splashAd)
    }

    override fun timeout(adInfo: RXAdInfo) {
        listener.timeout(adInfo)
    }
}
