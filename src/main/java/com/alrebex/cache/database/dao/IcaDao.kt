/*
 * Wraps BaseDao insert, select, update and delete calls for OfferICA rows keyed by offer ID, plus
 * two filters on invalid_time. Each method tags its parameters with a column name and hands their
 * values to the base call through arrayCall, with an optional operators array beside it.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferICA
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class IcaDao(db: BaseDatabase) : BaseDao(db) {

    fun addOfferIca(offerICA: OfferICA) {
        insert(offerICA)
    }

    fun getOfferIcaByOfferId(@Parameter(columnName = "offer_id") offerId: String) : OfferICA? {
        // With limit = 1, several rows sharing an offer ID yield only the first one returned, and
        // an empty result becomes null.
        val list = select(OfferICA::class.java, arrayCall = { arrayOf(offerId) }, limit = 1)
        return if (list.isNotEmpty()) list[0] else null
    }

    fun deleteOfferIcaByOfferId(@Parameter(columnName = "offer_id") offerId: String) {
        delete(OfferICA::class.java, arrayCall = { arrayOf(offerId) })
    }

    /**
     * offerId defaults to the entity's own offerId; passing another value matches the row under
     * that ID instead.
     */
    fun updateOfferIcaByOfferId(offerICA: OfferICA, @Parameter(columnName = "offer_id") offerId : String = offerICA.offerId) {
        update(offerICA, arrayCall = { arrayOf(offerId) })
    }

    fun getInvalidOfferIcaAll(@Parameter(columnName = "invalid_time") invalidCacheTime : Long=System.currentTimeMillis()): List<OfferICA> {
        return select(OfferICA::class.java, arrayCall = {
            arrayOf(
                invalidCacheTime
            )
        }, operators = {
            arrayOf(
                ">"
            )
        })
    }

    /**
     * 获取去广告的offer
     */
    fun getRemoveAdsOffer(@Parameter(columnName = "invalid_time") invalidTime : Long=0) : List<OfferICA>{
        return select(OfferICA::class.java, arrayCall = {
            arrayOf(
                invalidTime
            )
        }, operators = {
            arrayOf(
                "!="
            )
        })
    }
}
