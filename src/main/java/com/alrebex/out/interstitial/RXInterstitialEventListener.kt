package com.alrebex.out.interstitial

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo

/**
 * Every event carries the ad's info, with its price once loaded.
 */
interface RXInterstitialEventListener {
    fun onAdReady(adInfo: RXAdInfo)
    fun onAdShow(adInfo: RXAdInfo)
    fun onAdClick(adInfo: RXAdInfo)
    fun onAdClose(adInfo: RXAdInfo)
    fun onAdShowFailure(adInfo: RXAdInfo, error: RXError)
}
