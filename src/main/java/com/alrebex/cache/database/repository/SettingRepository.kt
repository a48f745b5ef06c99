package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.Setting

/** Unit settings; an ad type's default setting is stored under the ad type as its unit id. */
object SettingRepository {
    private val settingDao = CacheDatabase.getInstance().settingDao()

    /**
     * A null unit id returns null without a query.
     */
    fun getSetting(unitId: String?): Setting? = unitId?.let { settingDao.getSettingByUnitId(it) }

    /**
     * A fresh, unsaved setting with a 1800 s cache time and an empty unit id.
     */
    fun getDefaultSetting(): Setting = Setting()

    /**
     * Default keys are ad types as text; BannerLoader reports ad type 2.
     */
    fun defaultSettingForAdType2(): Setting = settingDao.getSettingByDefault("2")
    fun defaultSettingForAdType3(): Setting = settingDao.getSettingByDefault("3")
    fun defaultSettingForAdType4(): Setting = settingDao.getSettingByDefault("4")
    fun defaultSettingForAdType5(): Setting = settingDao.getSettingByDefault("5")
    fun defaultSettingForAdType42(): Setting = settingDao.getSettingByDefault("42")
    fun defaultSettingForAdType94(): Setting = settingDao.getSettingByDefault("94")
    fun defaultSettingForAdType287(): Setting = settingDao.getSettingByDefault("287")
}
