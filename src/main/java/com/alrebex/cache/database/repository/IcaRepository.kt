/*
 * Singleton facade over cached ICA offer records keyed by offer id, forwarding each call to one
 * DAO from the shared CacheDatabase.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferICA

object IcaRepository {

    private val icaDao = CacheDatabase.getInstance().icaDao()

    fun addOfferIca(offerICA: OfferICA){
        icaDao.addOfferIca(offerICA)
    }

    fun getOfferIcaByOfferId(offerId: String): OfferICA? {
        return icaDao.getOfferIcaByOfferId(offerId)
    }

    fun deleteOfferIcaByOfferId(offerId: String){
        icaDao.deleteOfferIcaByOfferId(offerId)
    }

    fun updateOfferIca(offerICA: OfferICA){
        icaDao.updateOfferIcaByOfferId(offerICA)
    }

    /**
     * The DAO query decides which records count as invalid; this method only passes its result
     * through.
     */
    fun getInvalidOfferIcaAll(): List<OfferICA> {
        return icaDao.getInvalidOfferIcaAll()
    }
}
