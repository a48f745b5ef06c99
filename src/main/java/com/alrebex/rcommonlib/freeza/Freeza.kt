package com.alrebex.rcommonlib.freeza

import android.content.Context

object Freeza {
    /**
     * The database class needs a no-argument constructor, or build throws.
     */
    class Builder(private val context: Context) {
        /** Creates the database class and opens its SQLite file. */
        fun <T : BaseDatabase> build(clazz: Class<T>): T =
            clazz.getDeclaredConstructor().newInstance().apply { init(context) }
    }
}
