package com.alrebex.track.cache

import app.device.AppContextHolder
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.Freeza
import com.alrebex.rcommonlib.freeza.annotation.Database
import com.alrebex.track.cache.dao.EventDao
import com.alrebex.track.event.Event

/** The events not sent yet. */
@Database(name = "rx_event.db", version = 1, entities = [Event::class])
class RXEventDataBase : BaseDatabase() {

    /**
     * A new dao on each call, over the same database.
     */
    fun getRXEventDao(): EventDao = EventDao(this)

    companion object {
        // Built once, on the first getInstance; AppContextHolder must hold a context by then.
        private val database by lazy { Freeza.Builder(AppContextHolder.getContext()).build(RXEventDataBase::class.java) }

        fun getInstance(): RXEventDataBase = database
    }
}
