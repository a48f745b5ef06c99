/*
 * Holds the DatabaseHelper that init creates. init must run before getDatabase or
 * getDatabaseHelper, since the lateinit field is unset until then.
 */
package com.alrebex.rcommonlib.freeza

import android.content.Context

abstract class BaseDatabase {

    private lateinit var proxyOpenHelper: DatabaseHelper

    fun init(context: Context) {
        proxyOpenHelper = FreezaManager(context, this)
    }

    fun getDatabase(): FreezaDatabase {
        return proxyOpenHelper.freezaDatabase
    }

    fun getDatabaseHelper(): DatabaseHelper {
        return proxyOpenHelper
    }
}
