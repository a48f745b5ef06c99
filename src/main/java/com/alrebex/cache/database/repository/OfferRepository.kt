package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.cache.database.entity.OfferSplash

/**
 * What all offer types share: the per-unit request counter of the day, which the events report,
 * and clearing a unit's cached offers.
 */
object OfferRepository {

    private val requestTimesDao = CacheDatabase.getInstance().requestTimesDao()

    /**
     * clearOffers deletes only from these tables, so an offer type left out keeps its rows.
     * OfferICA has no unit_id column and is not listed.
     */
    private val offerClasses = listOf(
        OfferRewardVideo::class.java, OfferBanner::class.java, OfferSplash::class.java,
        OfferInterstitial::class.java, OfferNative::class.java, OfferFlowIcon::class.java,
        OfferNativeIcon::class.java
    )

    fun getRequestTimes(unitId: String): Int = requestTimesDao.getRequestTimes(unitId)

    /** Counts one more request for the unit and returns the new count. */
    fun updateRequestTimes(unitId: String): Int = requestTimesDao.updateRequestTimes(unitId)

    /** Deletes the unit's offers from every offer table. */
    fun clearOffers(unitId: String) {
        val db = CacheDatabase.getInstance()
        for (cls in offerClasses) {
            val table = db.getDatabaseHelper().getTableName(cls)
            // The unit id is handed to execute for the {unit_id} placeholder rather than written
            // into the text. Table names come from the entity classes.
            requestTimesDao.execute(unitId) { "DELETE FROM `$table` WHERE `unit_id` = {unit_id}" }
        }
    }
}
