package com.alrebex.reward

import java.util.concurrent.ConcurrentHashMap

/** The reward video ads alive, by unit id, for the player to report to. */
object SocketManager {
    private val ads = ConcurrentHashMap<String, RewardVideoAdImpl>()

    fun register(unitId: String, ad: RewardVideoAdImpl) {
        ads[unitId] = ad
    }

    fun unregister(unitId: String) {
        ads.remove(unitId)
    }

    fun getAd(unitId: String): RewardVideoAdImpl? = ads[unitId]
}
