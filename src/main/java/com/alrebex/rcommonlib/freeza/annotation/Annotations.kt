package com.alrebex.rcommonlib.freeza.annotation

import kotlin.reflect.KClass

/** A database class: its file name, schema version and entity classes. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Database(val name: String, val version: Int, val entities: Array<KClass<*>>)

/** An entity class and its table; an empty name takes the class's simple name. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Entity(val tableName: String = "")

/** A stored field; an empty name takes the field's name. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ColumnInfo(val name: String = "")

/**
 * Marks the key field, the only column that isn't nullable; with autoGenerate the database assigns
 * its value.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey(val autoGenerate: Boolean = false)

/** Names the column that a DAO method's argument is matched against in its where clause. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Parameter(val columnName: String)
