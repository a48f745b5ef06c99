package com.alrebex.interstitial

import java.util.concurrent.ConcurrentHashMap

/** The interstitial ads alive, by unit id, for the player to report to. */
object InterstitialRegistry {
    private val ads = ConcurrentHashMap<String, InterstitialAdImpl>()

    fun register(unitId: String, ad: InterstitialAdImpl) {
        ads[unitId] = ad
    }

    fun unregister(unitId: String) {
        ads.remove(unitId)
    }

    fun getAd(unitId: String): InterstitialAdImpl? = ads[unitId]
}
