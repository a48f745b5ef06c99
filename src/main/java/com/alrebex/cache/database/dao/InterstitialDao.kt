/*
 * Stores and looks up OfferInterstitial rows identified by a unit ID and offer ID pair through
 * BaseDao. cacheInterstitial is an upsert made of two separate calls: it reads the row for the
 * pair, then updates or inserts. Lookups return only the first matching row, or null.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class InterstitialDao(db: BaseDatabase) : BaseDao(db) {

    fun cacheInterstitial(
        inter: OfferInterstitial,
        @Parameter(columnName = "unit_id") unitId : String=inter.unitId,
        @Parameter(columnName = "offer_id") offerId: String=inter.offerId,
    ) {
        // getByOffer receives only inter, so this check always uses inter's own IDs, even when the
        // caller passes other unitId or offerId values for the update.
        val cached = getByOffer(inter)
        if (cached != null) {
            update(inter, arrayCall = { arrayOf(unitId,offerId) })
        } else {
            insert(inter)
        }
    }

    fun getByOffer(
        offer: OfferInterstitial,
        @Parameter(columnName = "unit_id") unitId : String=offer.unitId,
        @Parameter(columnName = "offer_id") offerId: String=offer.offerId,
    ) : OfferInterstitial? {
        val list = select(OfferInterstitial::class.java, arrayCall = { arrayOf(unitId,offerId) }, limit = 1)
        return if (list.isNotEmpty()) list[0] else null
    }

    fun getInterstitialByUnitId(
        @Parameter(columnName = "unit_id") unitId : String?,
    ) : OfferInterstitial? {
        // A null unit ID returns null without querying.
        if (unitId == null) return null
        val list = select(OfferInterstitial::class.java, arrayCall = { arrayOf(unitId) }, limit = 1)
        return if (list.isNotEmpty()) list[0] else null
    }

    fun removeCache(
        @Parameter(columnName = "unit_id") unitId : String,
        @Parameter(columnName = "offer_id") offerId: String
    ) {
        delete(OfferInterstitial::class.java, arrayCall = { arrayOf(unitId, offerId) })
    }
}
