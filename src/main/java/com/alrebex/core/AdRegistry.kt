package com.alrebex.core

import java.util.concurrent.ConcurrentHashMap

/** The ads alive, by unit id, for their player to report to. */
open class AdRegistry<T> {
    private val ads = ConcurrentHashMap<String, T>()

    /**
     * Registering a second ad under the same unit id replaces the first one.
     */
    fun register(unitId: String, ad: T) {
        ads[unitId] = ad
    }

    fun unregister(unitId: String) {
        ads.remove(unitId)
    }

    fun getAd(unitId: String): T? = ads[unitId]
}
