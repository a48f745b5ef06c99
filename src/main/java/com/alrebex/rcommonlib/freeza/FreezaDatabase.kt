/*
 * Wraps a SQLiteOpenHelper so callers can run inserts, updates, deletes, queries and raw SQL
 * against its writable database. openDatabase stores that database in a field that every other
 * method reads, so it must be called first. The data methods reopen through the helper when the
 * stored database reports closed. beginTransaction, endTransaction, close and isOpen use the field
 * as it stands.
 */
package com.alrebex.rcommonlib.freeza

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class FreezaDatabase(private val db: SQLiteOpenHelper) {

    /**
     * This is set only by openDatabase, and because it is lateinit, reading it before that call
     * throws.
     */
    private lateinit var database: SQLiteDatabase

    fun openDatabase(): SQLiteDatabase {
        database = db.writableDatabase
        return database
    }

    fun beginTransaction() {
        database.beginTransaction()
    }

    fun endTransaction() {
        database.endTransaction()
    }

    fun close() {
        database.close()
    }

    fun isOpen(): Boolean {
        return database.isOpen
    }

    fun insert(table: String, nullColumnHack: String?, values: ContentValues?): Long {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.insert(table, nullColumnHack, values)
    }

    fun update(
        table: String, values: ContentValues,
        whereClause: String, whereArgs: Array<String?>
    ): Int {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.update(table, values, whereClause, whereArgs)
    }

    fun delete(table: String, whereClause: String, whereArgs: Array<String?>): Int {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.delete(table, whereClause, whereArgs)
    }

    fun query(
        table: String, whereClause: String?,
        whereArgs: Array<String?>?, orderBy: String?,
        limit: String?
    ): Cursor {
        if (!database.isOpen)
            database = openDatabase()

        // A null column array selects every column, and groupBy and having are passed as null, so
        // results come back ungrouped.
        return database.query(
            table, null,
            whereClause, whereArgs, null, null, orderBy, limit
        )
    }

    fun execSQL(sql: String) {
        if (!database.isOpen)
            database = openDatabase()
        database.execSQL(sql)
    }
}
