/*
 * Builds a SQLite schema from annotations. The helper class's @Database supplies the name, version
 * and entity list, and each entity's @ColumnInfo fields are cached as column definitions keyed by
 * table name. The constructor scans first, then creates a ProxyOpenHelper whose create, upgrade
 * and downgrade callbacks route back here to build tables from that cache. The SQLiteDatabase
 * handed to those callbacks is kept in a field that createTables and dropTables use, so both work
 * only after a callback has run.
 */
package com.alrebex.rcommonlib.freeza

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Database
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import com.alrebex.rcommonlib.freeza.manager.ColumnDefinition
import com.alrebex.rcommonlib.freeza.manager.ColumnUtils

class FreezaManager(context: Context, private val helper: BaseDatabase) : DatabaseHelper {

    private val cacheTableColumnMap: MutableMap<String, MutableList<ColumnDefinition>> = linkedMapOf()

    /**
     * This is assigned only inside onCreateDatabase and onUpgradeDatabase, from the handle
     * SQLiteOpenHelper passes to its callbacks.
     */
    private lateinit var sqliteDatabase: SQLiteDatabase

    private val dbHelper: ProxyOpenHelper

    private val freezaDatabase: FreezaDatabase

    /**
     * Order matters: entities must be scanned before the helper is built, because opening the
     * database calls onCreateDatabase or onUpgradeDatabase, which read the column cache.
     */
    init {
        scanEntities()
        dbHelper = ProxyOpenHelper(this, context, getDatabaseName(), getVersion())
        freezaDatabase = FreezaDatabase(dbHelper)
        // Forces the database open now, so onCreate or onUpgrade runs during construction and the
        // tables exist before first use.
        freezaDatabase.openDatabase()
    }

    private fun findDatabaseAnnotation(): Database? {
        return helper.javaClass.getAnnotation(Database::class.java)
    }

    private fun scanEntities() {
        val database = findDatabaseAnnotation()
        val entities = database?.entities
        if (!entities.isNullOrEmpty()) {
            for (cls in entities) {
                val clazz = cls.java
                if (clazz.isAnnotationPresent(Entity::class.java)) {
                    val entity = clazz.getAnnotation(Entity::class.java)!!
                    // An empty tableName falls back to the simple class name, the same rule
                    // getTableName applies, so both resolve to the same key.
                    val originTableName: String = if (TextUtils.isEmpty(entity.tableName)) {
                        clazz.simpleName
                    } else {
                        entity.tableName
                    }
                    // Two entity classes resolving to one table name share a single list, so their
                    // columns are appended together.
                    if (!cacheTableColumnMap.containsKey(originTableName)) {
                        cacheTableColumnMap[originTableName] = ArrayList()
                    }
                    for (field in ColumnUtils.getColumnFields(clazz)) {
                        field.isAccessible = true
                        if (field.isAnnotationPresent(ColumnInfo::class.java)) {
                            val columnInfo = field.getAnnotation(ColumnInfo::class.java)
                            // This uses the same fallback as tables: an empty name uses the
                            // field's own name.
                            val columnName = if (TextUtils.isEmpty(columnInfo?.name)) {
                                field.name
                            } else {
                                columnInfo?.name
                            }
                            val isPrimaryKey = field.isAnnotationPresent(PrimaryKey::class.java)
                            var isAutoGenerate = false
                            if (field.isAnnotationPresent(PrimaryKey::class.java)) {
                                isAutoGenerate = field.getAnnotation(PrimaryKey::class.java)!!.autoGenerate
                            }
                            cacheTableColumnMap[originTableName]!!
                                .add(ColumnDefinition(columnName!!, field, isPrimaryKey, isAutoGenerate))
                        }
                    }
                }
            }
        }
    }

    override fun onCreateDatabase(db: SQLiteDatabase?) {
        this.sqliteDatabase = db!!
        createTables()
    }

    override fun getVersion(): Int {
        val db = helper.javaClass.getAnnotation(Database::class.java)
        // Without @Database the version defaults to 1, so onUpgradeDatabase never runs.
        return db?.version ?: 1
    }

    override fun getFreezaDatabase(): FreezaDatabase {
        return freezaDatabase
    }

    override fun dropTables() {
        for (key in cacheTableColumnMap.keys) {
            val dropSql = "DROP TABLE IF EXISTS `$key`"
            sqliteDatabase.execSQL(dropSql)
        }
    }

    override fun getDatabaseName(): String {
        val db = helper.javaClass.getAnnotation(Database::class.java)
        // With no @Database, the helper's simple class name becomes the database name passed to
        // SQLiteOpenHelper.
        return db?.name ?: helper.javaClass.simpleName
    }

    override fun onUpgradeDatabase(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        this.sqliteDatabase = db!!
        // Every cached table is dropped and recreated with no migration, so existing rows are
        // lost.
        dropTables()
        createTables()
    }

    override fun createTables() {
        for ((tableName, columns) in cacheTableColumnMap) {
            var sqlSyntax = "CREATE TABLE IF NOT EXISTS `$tableName` ("
            if (columns.isEmpty()) {
                // A table with no @ColumnInfo fields aborts the loop, and tables earlier in the
                // map have already been created by then.
                throw IllegalArgumentException("Can not create has no column table($tableName)")
            }
            columns.forEach { column ->
                sqlSyntax += " `${column.columnName}` ${ColumnUtils.getSqlType(column.fieldType)}"
                if (column.isPrimaryKey) {
                    sqlSyntax += if (column.isAutoGenerate) {
                        " PRIMARY KEY AUTOINCREMENT"
                    } else {
                        " PRIMARY KEY"
                    }
                }
                if (!column.isNullable) {
                    sqlSyntax += " NOT NULL"
                }
                sqlSyntax += ","
            }
            // drop the trailing comma
            val lastIndex = sqlSyntax.length - 1
            sqlSyntax = sqlSyntax.take(lastIndex) + " )"
            sqliteDatabase.execSQL(sqlSyntax)
        }
    }

    override fun getColumns(tableName: String): List<ColumnDefinition> {
        // An unknown table name yields a new empty list rather than null.
        return cacheTableColumnMap[tableName] ?: ArrayList()
    }

    override fun <T> getTableName(entityClazz: Class<T>): String {
        if (!entityClazz.isAnnotationPresent(Entity::class.java)) {
            // Rejects classes lacking @Entity before the annotation is dereferenced below.
            throw NullPointerException("Error transaction with no @Entity in arguments")
        }

        val tableName: String = if (!TextUtils.isEmpty(entityClazz.getAnnotation(Entity::class.java)!!.tableName)) {
            entityClazz.getAnnotation(Entity::class.java)!!.tableName
        } else {
            entityClazz.simpleName
        }
        return tableName
    }

    /**
     * Forwards SQLiteOpenHelper lifecycle callbacks to the manager that owns the column cache.
     */
    private class ProxyOpenHelper(private val proxy: FreezaManager, context: Context, name: String, version: Int) :
        SQLiteOpenHelper(context, name, null, version) {

        override fun onCreate(db: SQLiteDatabase?) {
            proxy.onCreateDatabase(db)
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            proxy.onUpgradeDatabase(db, oldVersion, newVersion)
        }

        override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            // A downgrade is treated exactly like an upgrade, so all tables are dropped and
            // recreated.
            proxy.onUpgradeDatabase(db, oldVersion, newVersion)
        }
    }
}
