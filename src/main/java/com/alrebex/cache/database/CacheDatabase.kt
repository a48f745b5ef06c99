/*
 * Declares the cache database through the @Database annotation and hands out one shared
 * CacheDatabase plus a DAO for each stored entity type. The shared instance is built by
 * Freeza.Builder inside a holder object the first time getInstance is called. Every DAO accessor
 * then wraps that same instance. Callers go from getInstance to an accessor to the DAO's query
 * methods.
 */
package com.alrebex.cache.database

import app.device.AppContextHolder
import com.alrebex.cache.database.dao.BannerDao
import com.alrebex.cache.database.dao.FlowIconDao
import com.alrebex.cache.database.dao.IcaDao
import com.alrebex.cache.database.dao.InterstitialDao
import com.alrebex.cache.database.dao.NativeDao
import com.alrebex.cache.database.dao.NativeIconDao
import com.alrebex.cache.database.dao.RequestTimesDao
import com.alrebex.cache.database.dao.RewardVideoDao
import com.alrebex.cache.database.dao.SettingDao
import com.alrebex.cache.database.dao.SplashDao
import com.alrebex.cache.database.dao.TemplateDao
import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.OfferICA
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.RequestTimes
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.entity.Template
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.Freeza
import com.alrebex.rcommonlib.freeza.annotation.Database

/**
 * The entities array lists eleven classes, matched by name by the eleven DAO accessors below.
 */
@Database(name = CacheDatabase.DB_NAME, version = CacheDatabase.DB_VERSION, entities = [
    Setting::class,
    OfferRewardVideo::class,
    OfferBanner::class,
    OfferSplash::class,
    OfferICA::class,
    OfferInterstitial::class,
    OfferNative::class,
    OfferFlowIcon::class,
    OfferNativeIcon::class,
    Template::class,
    RequestTimes::class
])
class CacheDatabase: BaseDatabase() {
    companion object{
        private const val DB_NAME = "rxsdk.db"
        private const val DB_VERSION = 6

        /**
         * The first call builds the database, which needs AppContextHolder to already hold a
         * context.
         */
        fun getInstance(): CacheDatabase = SingletonHolder.database
    }

    /**
     * Being a Kotlin object, the holder is initialised on first access, so the database is built
     * only when getInstance first reads it. JVM class initialisation makes that happen once even
     * with concurrent callers.
     */
    private object SingletonHolder{
        val database: CacheDatabase = Freeza.Builder(AppContextHolder.getContext())
            .build(CacheDatabase::class.java)

    }

    /**
     * Every accessor builds a new DAO object on each call; only the database it wraps is shared
     * between them.
     */
    fun settingDao(): SettingDao {
        return SettingDao(this)
    }

    fun rewardVideoDao():RewardVideoDao {
        return RewardVideoDao(this)
    }

    fun bannerDao():BannerDao {
        return BannerDao(this)
    }

    fun splashDao():SplashDao {
        return SplashDao(this)
    }

    fun icaDao():IcaDao {
        return IcaDao(this)
    }

    fun interstitialDao():InterstitialDao {
        return InterstitialDao(this)
    }

    fun nativeDao():NativeDao {
        return NativeDao(this)
    }

    fun flowIconDao():FlowIconDao {
        return FlowIconDao(this)
    }

    fun nativeIconDao():NativeIconDao {
        return NativeIconDao(this)
    }

    fun templateDao():TemplateDao {
        return TemplateDao(this)
    }

    fun requestTimesDao():RequestTimesDao {
        return RequestTimesDao(this)
    }

}
