/*
 * Caches reward-video offers keyed by unit id and offer id. cacheRewardVideo calls getByOffer
 * first, then updates the matching row or inserts a new one. Lookups return the first selected row
 * or null, and removeCache deletes by the same key pair.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase

class RewardVideoDao(db: BaseDatabase) : BaseDao(db){

    /**
     * The existence check always uses the offer's own ids. The update filter uses the unitId and
     * offerId arguments, which default to those same ids.
     */
    fun cacheRewardVideo(
        video: OfferBase,
        @Parameter(columnName = "unit_id") unitId: String = video.unitId,
        @Parameter(columnName = "offer_id") offerId: String = video.offerId,
    ) {
        if (getByOffer(video) != null) {
            update(video, { arrayOf<Any>(unitId, offerId) }, null)
        } else {
            insert(video)
        }
    }

    fun getByOffer(
        offer: OfferBase,
        @Parameter(columnName = "unit_id") unitId: String = offer.unitId,
        @Parameter(columnName = "offer_id") offerId: String = offer.offerId
    ): OfferRewardVideo? {
        val rewardVideos = select(OfferRewardVideo::class.java, { arrayOf<Any>(unitId, offerId) }, null, null, 1)
        return if (rewardVideos.isNotEmpty()) {
            rewardVideos[0]
        } else {
            null
        }
    }

    fun getRewardVideoByUnitId(@Parameter(columnName = "unit_id") unitId: String?): OfferRewardVideo? {
        // A null unit id skips the query and returns null.
        if (unitId == null) return null
        val rewardVideos = select(OfferRewardVideo::class.java, { arrayOf<Any>(unitId) }, null, null, 1)
        return if (rewardVideos.isNotEmpty()) {
            rewardVideos[0]
        } else {
            null
        }
    }

    fun removeCache(
        @Parameter(columnName = "unit_id") unitId: String,
        @Parameter(columnName = "offer_id") offerId: String
    ) {
        delete(OfferRewardVideo::class.java, { arrayOf<Any>(unitId, offerId) }, null)
    }
}
