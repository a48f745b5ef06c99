package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity

/** The template a unit shows its offers in; templateTime is when it was fetched, in ms. */
@Entity(tableName = "rx_template")
class Template(
    @ColumnInfo(name = "unit_id") var unitId: String = "",
    @ColumnInfo(name = "template_id") var templateId: Int = 0,
    @ColumnInfo(name = "template_time") var templateTime: Long = 0L
)
