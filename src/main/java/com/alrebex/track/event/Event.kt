/*
 * Defines the rx_event row: createEvent stores the common and custom parameter maps as strings via
 * ParamsConverter, and the getters parse them back into maps on each call. The id and timestamp
 * are set at construction rather than passed in.
 */
package com.alrebex.track.event

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.track.utils.ParamsConverter
import java.util.UUID

@Entity(tableName = "rx_event")
class Event private constructor(
    @ColumnInfo(name = "event_name")
    val eventName: String,
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "re_id")
    val reId: String,
    @ColumnInfo(name = "common_params")
    private val commonParams: String,
    @ColumnInfo(name = "custom_params")
    private val customParams: String
) {

    /**
     * The constructor is private, so code outside the class can only build events through
     * createEvent.
     */
    companion object FACTORY {
        fun createEvent(pEventName: String,
                  pUserId: String,
                  pReId: String,
                  pCommonParams: Map<String, Any?>,
                  pCustomParams: Map<String, Any?>): Event {
            return Event(
                pEventName,
                pUserId,
                pReId,
                ParamsConverter.mapToString(pCommonParams),
                ParamsConverter.mapToString(pCustomParams))
        }
    }

    /**
     * A new random UUID per instance, used by EventDao.deleteEventById as its default key.
     */
    @ColumnInfo(name = "id")
    val id: String = UUID.randomUUID().toString()

    /**
     * 时间戳
     */
    @ColumnInfo(name = "time_stamp")
    val timeStamp: Long = System.currentTimeMillis()

    fun getCommonParams(): Map<String, Any?> {
        return ParamsConverter.stringToMap(commonParams)
    }

    fun getCustomParams(): Map<String, Any?> {
        return ParamsConverter.stringToMap(customParams)
    }
}
