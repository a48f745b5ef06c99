/*
 * Reads and writes OfferNative rows through the BaseDao helpers. In each method the @Parameter
 * annotations name columns, and the lambdas pass the matching argument values in the same order.
 * Lookups by unit id sort by cache_time descending. The lookup by offer and unit fetches at most
 * one row and decides between insert and update in updateOrAddNative.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class NativeDao(db: BaseDatabase): BaseDao(db) {

    fun deleteNative(@Parameter(columnName = "unique_id") pUniqueId: String): Boolean {
        // Matches on unique_id alone; the result is true only when delete reports more than zero
        // rows, so 0 gives false.
        val rows = delete(
            OfferNative::class.java,
            { arrayOf(pUniqueId) },
            null
        )
        return rows > 0
    }

    fun getAllNative(): List<OfferNative> {
        return select(OfferNative::class.java, null, null, null, null)
    }

    fun getNativeByUnitId(@Parameter(columnName = "unit_id") pUnitId: String): List<OfferNative>? {
        val offers = select(
            OfferNative::class.java,
            { arrayOf(pUnitId) },
            { arrayOf("=") },
            "cache_time DESC",
            null
        )
        // An empty list becomes null, so callers test for null rather than emptiness when the unit
        // has no cached offers.
        return offers.ifEmpty { null }
    }

    fun getNativeOffer(
        @Parameter(columnName = "offer_id") pOfferId: String,
        @Parameter(columnName = "unit_id") pUnitId: String): OfferNative? {
        return select(
            OfferNative::class.java,
            { arrayOf(pOfferId, pUnitId) },
            null,
            null,
            1
        ).getOrNull(0)
    }

    fun updateOrAddNative(
        pOfferNative: OfferNative,
        @Parameter(columnName = "offer_id") offerId: String = pOfferNative.offerId,
        @Parameter(columnName = "unit_id") unitId: String = pOfferNative.unitId) {
        // If no row has this entity's offer and unit ids it is inserted; otherwise it is updated,
        // keyed by offerId and unitId, which default to those same ids.
        if (getNativeOffer(pOfferNative.offerId, pOfferNative.unitId) == null) {
            insert(pOfferNative)
        } else {
            update(
                pOfferNative,
                { arrayOf(offerId, unitId) },
                null
            )
        }
    }
}
