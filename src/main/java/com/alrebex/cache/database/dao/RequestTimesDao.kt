/*
 * Keeps a daily request counter for each unit id. updateRequestTimes reads the row through
 * getByUnitId, bumps or restarts the count, and writes it back through innerUpdateRequestTimes
 * with an expiry at the end of the current local day. getRequestTimes reports the count only until
 * that expiry passes.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.RequestTimes
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import java.util.Calendar

class RequestTimesDao(db: BaseDatabase) : BaseDao(db) {

        /**
         * Uses the default time zone and keeps the current milliseconds, so the result is 23:59:59
         * today plus whatever millisecond the clock shows.
         */
        private fun getEndOfDayMillis(): Long {
            return Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
            }.timeInMillis
        }

    fun getByUnitId(@Parameter(columnName = "unit_id") unitId: String): RequestTimes? {
        val result = select(RequestTimes::class.java, { arrayOf<Any>(unitId) }, null, null, 1)
        return result.getOrNull(0)
    }


    fun getRequestTimes(unitId: String): Int {
        val requestTimes = getByUnitId(unitId)
        if (requestTimes != null) {
            // An expired row counts as zero: a count of 4 stored yesterday returns 0 today, and
            // the row is left untouched.
            return if (System.currentTimeMillis() <= requestTimes.timeStamp) {
                requestTimes.reqTimes
            } else {
                0
            }
        }
        return 0
    }


    fun updateRequestTimes(unitId: String): Int {
        val requestTimes = getByUnitId(unitId)
        val times = if (requestTimes != null) {
            // A live row goes from 4 to 5, while an expired or missing row restarts at 1. Every
            // write also moves the expiry to the end of today.
            if (System.currentTimeMillis() <= requestTimes.timeStamp) requestTimes.reqTimes + 1 else 1
        } else {
            1
        }
        innerUpdateRequestTimes(unitId, times, requestTimes != null)
        return times
    }


    fun innerUpdateRequestTimes(@Parameter(columnName = "unit_id") unitId: String, times: Int, update: Boolean) {
        // The stored count stays valid until the end of the current day.
        val requestTimes = RequestTimes(
            unitId,
            getEndOfDayMillis(),
            times
        )
        if (update) {
            update(requestTimes, { arrayOf<Any>(unitId) }, null)
        } else {
            insert(requestTimes)
        }
    }
}
