/*
 * Reads and writes OfferBanner rows keyed by offer id and unit id through BaseDao's insert,
 * update, delete and select. Update-or-add looks the row up first and then picks insert or update.
 * The single-row getters return null when nothing matches.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class BannerDao(db:BaseDatabase): BaseDao(db){


    /**
     * The where lambda supplies values in the same order as the annotated offer_id and unit_id
     * parameters, which default to the banner's own ids.
     */
    fun updateOrAddBanner(pOfferBanner: OfferBanner,
                          @Parameter(columnName = "offer_id") offerId: String = pOfferBanner.offerId,
                          @Parameter(columnName = "unit_id") unitId: String = pOfferBanner.unitId){
        val where = {
            arrayOf<Any>(
                offerId,
                unitId
            )
        }
        val item = getBannerOffer(pOfferBanner.offerId, pOfferBanner.unitId)
        if (item == null) {
            this.insert(pOfferBanner)
        }else{
            this.update(pOfferBanner,where, null)
        }
    }

    fun deleteBanner(@Parameter(columnName = "offer_id") pOfferId: String,
                     @Parameter(columnName = "unit_id") pUnitId: String): Boolean {

        val where = {
            arrayOf<Any>(
                pOfferId,
                pUnitId
            )
        }
        // True only when at least one row was removed.
        val count = this.delete(OfferBanner::class.java,where, null)
        return count > 0
    }

    fun getAllBanner(): List<OfferBanner> {
        return this.select(OfferBanner::class.java, null
            , null, null, null)
    }

    /**
     * Sorting by cache_time DESC makes the first row the most recently cached banner for the unit.
     */
    fun getBannerByUnitId(@Parameter(columnName = "unit_id")pUnitId: String): OfferBanner? {
        val list = this.select(OfferBanner::class.java, { arrayOf<Any>(pUnitId) },
            { arrayOf("=") }, "cache_time DESC", null)
        return if (list.isNotEmpty()) list[0] else null
    }

    fun getBannerOffer(@Parameter(columnName = "offer_id")pOfferId: String,
                       @Parameter(columnName = "unit_id") pUnitId: String): OfferBanner? {

        // The limit of 1 means at most one row comes back; an empty result gives null.
        val list = this.select(OfferBanner::class.java, {
            arrayOf<Any>(pOfferId, pUnitId)
        },
            null, null, 1)
        return if (list.isNotEmpty()) list[0] else null
    }

}
