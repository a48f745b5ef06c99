/*
 * Stores splash offers keyed by the offer_id and unit_id pair, using select, insert, update and
 * delete from BaseDao. Each @Parameter binds an argument to a column, and each arrayCall lambda
 * returns the values in the same order as those annotated parameters. Writes look a row up first,
 * then insert or update it.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class SplashDao(db: BaseDatabase): BaseDao(db) {

    /**
     * Returns every row matching both ids. addOrUpdateOffer only checks whether this list is
     * empty.
     */
    private fun queryOffers(
        @Parameter(
            columnName = "offer_id"
        ) offerId: String,
        @Parameter(
            columnName = "unit_id"
        ) unitId: String): List<OfferSplash> {
        return select(
            OfferSplash::class.java,
            arrayCall = {
                arrayOf(offerId, unitId)
            }
        )
    }

    /**
     * The key defaults to the entity's own ids, so a plain call updates the row the entity
     * describes. Passing other ids makes update target those rows instead.
     */
    fun addOrUpdateOffer(
        offerSplash: OfferSplash,
        @Parameter(
            columnName = "offer_id"
        ) offerId: String = offerSplash.offerId,
        @Parameter(
            columnName = "unit_id"
        ) unitId: String = offerSplash.unitId
    ) {
        if (queryOffers(offerId, unitId).isEmpty()) {
            insert(offerSplash)
        } else {
            update(
                offerSplash,
                arrayCall = {
                    arrayOf(offerId, unitId)
                }
            )
        }
    }

    fun deleteOfferByOfferId(
        @Parameter(
            columnName = "offer_id"
        ) offerId: String,
        @Parameter(
            columnName = "unit_id"
        ) unitId: String
    ) {
        delete(
            OfferSplash::class.java,
            arrayCall = {
                arrayOf(offerId, unitId)
            }
        )
    }

    /**
     * The default cutoff treats adCacheTime as seconds and converts it to milliseconds. With
     * adCacheTime 300, cacheTime is now minus 300000, so only offers cached within the last five
     * minutes match.
     */
    fun getEffectiveOfferByUnitId(
        setting: Setting,
        @Parameter(
            columnName = "unit_id"
        ) unitId: String,
        @Parameter(
            columnName = "cache_time"
        ) cacheTime: Long = System.currentTimeMillis() - (setting.adCacheTime) * 1000,
    ): OfferSplash? {
        val list = select(
            OfferSplash::class.java,
            arrayCall = {
                arrayOf(unitId, cacheTime)
            },
            // comparison operators: unit_id equal, cache_time greater
            {
                arrayOf("=", ">")
            },
            orderBy = "cache_time DESC",
            limit = 1
        )
        // With orderBy and limit 1, the list holds at most the newest qualifying offer.
        return if (list.isEmpty()) {
            null
        } else {
            list[0]
        }
    }

    /**
     * Looks up offers for the unit with no cache_time cutoff, so an offer older than the cache
     * window can still be returned.
     */
    fun getShowOfferByUnitId(
        setting: Setting,
        @Parameter(
            columnName = "unit_id"
        ) unitId: String
    ): OfferSplash? {
        val list = select(
            OfferSplash::class.java,
            arrayCall = {
                arrayOf(unitId)
            },
            orderBy = "cache_time DESC"
        )
        return if (list.isEmpty()) {
            null
        } else {
            list[0]
        }
    }
}
