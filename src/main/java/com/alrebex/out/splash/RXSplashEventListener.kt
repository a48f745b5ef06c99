package com.alrebex.out.splash

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo

/**
 * Every event carries the unit's info; a show failure adds its RXError.
 */
interface RXSplashEventListener {
    fun onClick(adInfo: RXAdInfo)
    fun onDismiss(adInfo: RXAdInfo)
    fun onShowSuccess(adInfo: RXAdInfo)
    fun onShowFailure(adInfo: RXAdInfo, error: RXError)
}
