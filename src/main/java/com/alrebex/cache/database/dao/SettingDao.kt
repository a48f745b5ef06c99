/*
 * Reads and writes a Setting row for each unit id and checks how old the cached settings are.
 * Lookups by unit id return the first selected row. getSettingByDefault never returns null: when
 * no row is stored, it builds a fresh Setting with only its unit id set and does not save it.
 * updateOrAddSetting inserts or updates depending on whether a row exists.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.Setting
import app.device.AppContextHolder
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.utils.PreferenceUtils
import java.util.concurrent.TimeUnit

class SettingDao(db: BaseDatabase) : BaseDao(db) {

    private fun getOrCreateSetting(@Parameter(columnName = "unit_id") unitId: String): Setting {
        val settingList = select(Setting::class.java, { arrayOf<Any>(unitId) }, null, null, null)
        return settingList.getOrNull(0) ?: Setting().apply {
            this.unitId = unitId
        }
    }

    fun getSettingAll(): List<Setting> {
        return select(Setting::class.java, null, null, null, null)
    }

    fun getSettingByUnitId(@Parameter(columnName = "unit_id") unitId: String): Setting? {
        val settingList = select(Setting::class.java, { arrayOf<Any>(unitId) }, null, null, 1)
        return settingList.getOrNull(0)
    }

    fun getSettingByDefault(defaultAdType: String): Setting {
        return getOrCreateSetting(defaultAdType)
    }

    fun updateOrAddSetting(
        setting: Setting,
        @Parameter(columnName = "unit_id") unitId: String = setting.unitId
    ) {
        val existingSetting = getSettingByUnitId(unitId)
        if (existingSetting == null) {
            insert(setting)
        } else {
            update(setting, { arrayOf<Any>(unitId) }, null)
        }
    }

    fun isCacheValid(): Boolean {
        val lastSaveTime = PreferenceUtils.getLongValue(
            AppContextHolder.getContext(), "rx_setting", "cache_time", 0L
        )
        val currentTime = System.currentTimeMillis()

        // Settings count as fresh for six hours after the time stored in preferences. With no
        // stored time, the default of 0 makes the gap huge, so the cache is reported stale.
        return currentTime - lastSaveTime < TimeUnit.HOURS.toMillis(6)
    }
}
