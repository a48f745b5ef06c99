/*
 * Singleton facade that passes each splash offer cache call to one DAO from the shared
 * CacheDatabase.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.Setting

object SplashRepository {


    private val splashDao = CacheDatabase.getInstance().splashDao()

    fun saveOfferSplash(offerSplash: OfferSplash){
        splashDao.addOrUpdateOffer(offerSplash)
    }

    /**
     * The Setting goes to the DAO unchanged, and the DAO's query decides how it narrows the offer
     * chosen.
     */
    fun getShowOfferByUnitId(setting: Setting, unitId: String): OfferSplash? {
        return splashDao.getShowOfferByUnitId(setting, unitId)
    }

    fun deleteOfferByOfferId(offerId: String, unitId: String){
        splashDao.deleteOfferByOfferId(offerId, unitId)
    }

    /**
     * Takes the same inputs as getShowOfferByUnitId. Any difference between the two selections
     * lies in the DAO.
     */
    fun getEffectiveOfferByUnitId(setting: Setting, unitId: String): OfferSplash? {
        return splashDao.getEffectiveOfferByUnitId(setting, unitId)
    }
}
