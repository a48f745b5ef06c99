package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity

/** A unit's settings; adCacheTime is how long, in seconds, a cached offer stays valid. */
@Entity(tableName = "rx_setting")
class Setting(
    @ColumnInfo(name = "unit_id") var unitId: String = "",
    @ColumnInfo(name = "ad_cache_time") var adCacheTime: Long = 1800L
)
