/*
 * Singleton facade that passes every native offer cache call to one CacheDatabase DAO.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferNative

object NativeRepository {
    private val nativeDao = CacheDatabase.getInstance().nativeDao()

    fun getAllNative(): List<OfferNative> {
        return nativeDao.getAllNative()
    }

    /**
     * A unit id maps to a nullable list of offers rather than a single offer.
     */
    fun getNativeByUnitId(pUnitId: String): List<OfferNative>? {
        return nativeDao.getNativeByUnitId(pUnitId)
    }

    /**
     * Deletes by one unique id, unlike the offer id and unit id pair that getNativeOffer uses.
     */
    fun deleteNative(pUniqueId: String): Boolean {
        return nativeDao.deleteNative(pUniqueId)
    }

    fun getNativeOffer(pOfferId: String, pUnitId: String): OfferNative? {
        return nativeDao.getNativeOffer(pOfferId, pUnitId)
    }

    fun saveNative(pOfferNative: OfferNative) {
        nativeDao.updateOrAddNative(pOfferNative)
    }
}
