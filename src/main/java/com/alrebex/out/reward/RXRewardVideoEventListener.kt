package com.alrebex.out.reward

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo

interface RXRewardVideoEventListener {
    fun onAdShow(adInfo: RXAdInfo)
    fun onAdClick(adInfo: RXAdInfo)
    fun onAdClose(adInfo: RXAdInfo)
    /**
     * The reward is its own event, apart from close.
     */
    fun onRewarded(adInfo: RXAdInfo)
    fun onAdShowFail(adInfo: RXAdInfo, error: RXError)
}
