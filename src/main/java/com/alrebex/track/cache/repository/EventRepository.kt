/*
 * Singleton that forwards each call unchanged to the one EventDao taken from RXEventDataBase when
 * the object is initialized.
 */
package com.alrebex.track.cache.repository

import com.alrebex.track.cache.RXEventDataBase
import com.alrebex.track.event.Event

object EventRepository {

    private val eventDao = RXEventDataBase.getInstance().getRXEventDao()

    /**
     * 查询所有事件数据
     */
    fun getAllEvents(): MutableList<Event> {
        return eventDao.getAllEvent()
    }

    /**
     * 查询指定数量的事件数据
     */
    fun getEvent(pSize: Int = 1): MutableList<Event> {
        // pSize defaults to 1, so a bare call asks for one event.
        return eventDao.getEvent(pSize)
    }


    /**
     * 插入事件
     */
    fun insertEvent(pEvent: Event) {
        eventDao.insertEvent(pEvent)
    }

    /**
     * 删除事件
     */
    fun deleteEvent(pEvent: Event): Boolean {
        // Deletes by the event's own id through the DAO default.
        return eventDao.deleteEventById(pEvent)
    }
}
