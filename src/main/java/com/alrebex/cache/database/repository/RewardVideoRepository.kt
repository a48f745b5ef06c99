/*
 * Singleton facade over the reward video cache that forwards each call to one DAO from the shared
 * CacheDatabase.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferRewardVideo

object RewardVideoRepository {
    private val rewardVideoDao = CacheDatabase.getInstance().rewardVideoDao()

    fun cacheRewardVideo(video: OfferBase) {
        rewardVideoDao.cacheRewardVideo(video)
    }

    /**
     * Removal matches the entry by unit id and offer id. A null base skips the DAO and returns
     * null.
     */
    fun removeRewardVideoCache(base: OfferBase?): Unit? {
        return base?.let {
            rewardVideoDao.removeCache(it.unitId, it.offerId)
        }
    }

    fun getRewardVideoByUnitId(unitId: String?): OfferRewardVideo? {
        return rewardVideoDao.getRewardVideoByUnitId(unitId)
    }
}
