/*
 * Singleton facade over cached native icon offers that forwards each call to one DAO from the
 * shared CacheDatabase. It finds offers by unit id or by an offer id and unit id pair.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferNativeIcon

object NativeIconRepository {

    /**
     * Fetched on first access to this object and then reused for every call.
     */
    private val nativeIconDao = CacheDatabase.getInstance().nativeIconDao()

    fun getAllNativeIcons(): List<OfferNativeIcon> {
        return nativeIconDao.getAllNativeIcon()
    }

    fun getNativeIconByUnitId(pUnitId: String): OfferNativeIcon? {
        return nativeIconDao.getNativeIconByUnitId(pUnitId)
    }

    fun saveNativeIcon(pOfferNativeIcon: OfferNativeIcon) {
        nativeIconDao.updateOrAddNativeIcon(pOfferNativeIcon)
    }

    fun deleteNativeIcon(pOfferId: String, pUnitId: String): Boolean {
        return nativeIconDao.deleteNativeIcon(pOfferId, pUnitId)
    }

    fun getNativeIconOffer(pOfferId: String, pUnitId: String): OfferNativeIcon? {
        return nativeIconDao.getNativeIconOffer(pOfferId, pUnitId)
    }
}
