/*
 * Singleton facade over the banner offer cache. Every call forwards to one DAO and finds offers
 * either by unit id alone or by an offer id and unit id pair.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferBanner

object BannerRepository {

    /**
     * Resolved when this object is first accessed, so CacheDatabase.getInstance() runs on first
     * use rather than at startup.
     */
    private val bannerDao = CacheDatabase.getInstance().bannerDao()


    fun getAllBanners(): List<OfferBanner> {
        return bannerDao.getAllBanner()
    }

    fun getBannerByUnitId(pUnitId: String): OfferBanner? {
        return bannerDao.getBannerByUnitId(pUnitId)
    }

    fun saveBanner(pOfferBanner: OfferBanner) {
        bannerDao.updateOrAddBanner(pOfferBanner)
    }

    fun deleteBanner(pOfferId: String, pUnitId: String): Boolean {
        return bannerDao.deleteBanner(pOfferId, pUnitId)
    }

    fun getBannerOffer(pOfferId: String, pUnitId: String): OfferBanner? {
        return bannerDao.getBannerOffer(pOfferId, pUnitId)
    }
}
