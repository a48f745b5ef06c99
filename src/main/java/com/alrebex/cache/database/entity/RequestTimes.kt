package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity

/** How many requests a unit made today; timeStamp is the end of the day the count is for. */
@Entity(tableName = "rx_request_times")
class RequestTimes(
    @ColumnInfo(name = "unit_id") var unitId: String = "",
    @ColumnInfo(name = "time_stamp") var timeStamp: Long = 0L,
    @ColumnInfo(name = "req_times") var reqTimes: Int = 0
)
