package com.alrebex.out.interstitial

interface RXInterstitialAd {
    fun isReady(): Boolean
    fun show()
    fun release()
    /**
     * This listener hears of the ad's show, click, close and show failure.
     */
    fun setInterstitialEventListener(listener: RXInterstitialEventListener)
}
