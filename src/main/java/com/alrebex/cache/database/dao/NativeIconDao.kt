/*
 * Stores and fetches OfferNativeIcon rows through BaseDao, keyed by offer id and unit id, with
 * @Parameter annotations naming the columns whose values each lambda passes in the same order.
 * Deletion matches both ids, and the unit-id lookup returns only the row with the newest
 * cache_time. updateOrAddNativeIcon calls getNativeIconOffer first to choose between insert and
 * update.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class NativeIconDao(db: BaseDatabase): BaseDao(db) {

    fun deleteNativeIcon(
        @Parameter(columnName = "offer_id") pOfferId: String,
        @Parameter(columnName = "unit_id") pUnitId: String): Boolean {
        val rows = delete(
            OfferNativeIcon::class.java,
            { arrayOf(pOfferId, pUnitId) },
            null
        )
        // True only when delete reports more than zero rows; for example, 0 removed rows gives
        // false.
        return rows > 0
    }

    fun getAllNativeIcon(): List<OfferNativeIcon> {
        return select(OfferNativeIcon::class.java, null, null, null, null)
    }

    fun getNativeIconByUnitId(@Parameter(columnName = "unit_id") pUnitId: String): OfferNativeIcon? {
        // Rows come back newest cache_time first, so index 0 is the latest icon for the unit, and
        // an empty result gives null.
        return select(
            OfferNativeIcon::class.java,
            { arrayOf(pUnitId) },
            { arrayOf("=") },
            "cache_time DESC",
            null
        ).getOrNull(0)
    }

    fun getNativeIconOffer(
        @Parameter(columnName = "offer_id") pOfferId: String,
        @Parameter(columnName = "unit_id") pUnitId: String): OfferNativeIcon? {
        // The trailing 1 caps the query at one row, and getOrNull(0) turns no match into null.
        return select(
            OfferNativeIcon::class.java,
            { arrayOf(pOfferId, pUnitId) },
            null,
            null,
            1
        ).getOrNull(0)
    }

    fun updateOrAddNativeIcon(
        pOfferNativeIcon: OfferNativeIcon,
        @Parameter(columnName = "offer_id") offerId: String = pOfferNativeIcon.offerId,
        @Parameter(columnName = "unit_id") unitId: String = pOfferNativeIcon.unitId) {
        // The existence check uses the entity's own ids, while the update is keyed by the offerId
        // and unitId parameters, which default to those ids.
        if (getNativeIconOffer(pOfferNativeIcon.offerId, pOfferNativeIcon.unitId) == null) {
            insert(pOfferNativeIcon)
        } else {
            update(
                pOfferNativeIcon,
                { arrayOf(offerId, unitId) },
                null
            )
        }
    }
}
