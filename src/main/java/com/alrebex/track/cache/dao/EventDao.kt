/*
 * Reads, inserts and deletes Event rows through the inherited BaseDao helpers, casting each select
 * result to MutableList<Event>.
 */
package com.alrebex.track.cache.dao

import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.track.event.Event

class EventDao(db: BaseDatabase): BaseDao(db) {
    /**
     * @return 所有的事件
     */
    fun getAllEvent(): MutableList<Event> {
        return select(Event::class.java,
            null, null, null, null) as MutableList<Event>
    }

    /**
     * @return 查询指定数量的事件
     */
    fun getEvent(pSize: Int): MutableList<Event> {
        // Same call as getAllEvent, but pSize goes in as the last select argument.
        return select(Event::class.java,
            null, null, null,
            pSize
            ) as MutableList<Event>
    }

    /**
     * 插入事件
     */
    fun insertEvent(pEvent: Event) {
        insert(pEvent)
    }

    /**
     * pId defaults to the event's own id, so callers can pass just the event; the result is true
     * only when delete reports more than zero rows.
     */
    fun deleteEventById(pEvent: Event, @Parameter(columnName = "id") pId: String = pEvent.id): Boolean {
        return delete(Event::class.java, { arrayOf<Any>(pId) }, null) > 0
    }

}
