/*
 * Singleton facade over the interstitial offer cache that delegates each call to a DAO from the
 * shared CacheDatabase.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferVideo

object InterstitialRepository {
    private val interstitialDao = CacheDatabase.getInstance().interstitialDao()

    fun cacheInterstitial(inter: OfferInterstitial) {
        interstitialDao.cacheInterstitial(inter)
    }

    fun getInterstitialByUnitId(unitId: String?): OfferInterstitial? {
        return interstitialDao.getInterstitialByUnitId(unitId)
    }

    /**
     * Removes the interstitial entry matching the video's unit id and offer id. A null video skips
     * the DAO and yields null.
     */
    fun removeVideoCache(video: OfferVideo?): Unit? {
        return video?.let {
            interstitialDao.removeCache(it.unitId, it.offerId)
        }
    }
}
