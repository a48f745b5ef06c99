/*
 * Maps entity classes to SQLite rows for subclasses that declare DAO methods. The select, update
 * and delete helpers turn a value array from the caller into a where clause. Column names come
 * from @Parameter annotations on the subclass method that called them, found through the stack
 * trace, and WhereBuilder joins them with any operators given. Insert and update read entity
 * fields through the helper's column list and convert them to ContentValues, while execute fills
 * brace placeholders in raw SQL. Every call goes through the BaseDatabase passed in, so that
 * database must have been initialised first.
 */
package com.alrebex.rcommonlib.freeza

import android.content.ContentValues
import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.freeza.manager.CursorMapper
import com.alrebex.rcommonlib.freeza.manager.WhereBuilder
import com.alrebex.rcommonlib.freeza.manager.toSqlString
import java.lang.reflect.Method
import java.util.regex.Matcher
import java.util.regex.Pattern

abstract class BaseDao(private val database: BaseDatabase) {

    /**
     * Deletes the rows of clazz's table that match the where clause built from arrayCall and
     * returns the result of the database delete call. With no arrayCall the clause is empty, so it
     * throws instead of deleting every row.
     */
    fun <T> delete(clazz: Class<T>,
                   arrayCall: (() -> Array<Any>)? = null,
                   operators: (() -> Array<String>)? = null): Int {
        val tableName = database.getDatabaseHelper().getTableName(clazz)
        val whereBuilder = WhereBuilder(database)
        val whereValues = arrayCall?.invoke()
        // Must be called directly from a method declared in the concrete DAO class. A call from a
        // lambda or nested class leaves only frames with other class names, and first then throws
        // NoSuchElementException.
        val colNames = whereValues?.let {
            // the calling DAO method carries the @Parameter annotations for the where columns
            val methodName = Throwable().stackTrace.first { it.className == javaClass.name }.methodName
            val names = getColumnNames(findMethod(methodName), it)
            // A null first name means no declared method had that name, or the method has no
            // @Parameter parameter.
            if (names == null || names[0] == null) {
                throw NullPointerException("Delete has no found Parameter Annotation with arguments")
            }
            names
        }
        val whereClause = colNames?.let {
            whereBuilder.buildWhere(it, operators?.invoke())
        }
        if (TextUtils.isEmpty(whereClause)) {
            throw NullPointerException("Delete where clause is empty.")
        }

        // WhereBuilder turns the raw values into the string arguments that bind to the clause's
        // placeholders.
        val args = whereValues?.let {
            whereBuilder.buildArgs(it)
        } ?: emptyArray()
        if (args.isEmpty()) {
            throw NullPointerException("Delete where args is empty.")
        }

        return database.getDatabase()
            .delete(tableName, whereClause!!, args)
    }

    /**
     * Runs SQL that returns no rows. Each brace placeholder in the string from block is replaced,
     * in order, by the SQL string of the next param. The finished text then goes to execSQL.
     */
    fun execute(vararg params: Any, block: () -> String) {
        val sql = block.invoke().bindParams(*params)
        database.getDatabase().execSQL(sql)
    }

    /**
     * Writes every column except an auto-increment primary key, so the database assigns that key,
     * and returns the insert result.
     */
    fun <T> insert(entity: T): Long {
        val values = getValues(entity, false).toContentValues()
        val tableName = database.getDatabaseHelper().getTableName(entity!!.javaClass)
        return database.getDatabase().insert(tableName, null, values)
    }

    /**
     * Returns all rows when arrayCall is null. Otherwise it returns the rows matching the
     * annotated columns, optionally ordered and limited to limit rows.
     */
    fun <T> select(clazz: Class<T>,
                   arrayCall: (() -> Array<Any>)? = null,
                   operators: (() -> Array<String>)? = null,
                   orderBy: String? = null,
                   limit: Int? = null): List<T> {
        val tableName = database.getDatabaseHelper().getTableName(clazz)
        val whereBuilder = WhereBuilder(database)
        val whereValues = arrayCall?.invoke()
        val colNames = whereValues?.let {
            // the calling DAO method carries the @Parameter annotations for the where columns
            val methodName = Throwable().stackTrace.first { it.className == javaClass.name }.methodName
            val names = getColumnNames(findMethod(methodName), it)
            if (names == null || names[0] == null) {
                throw NullPointerException("Select has no found Parameter Annotation with arguments")
            }
            names
        }

        val where = colNames?.let {
            whereBuilder.buildWhere(it, operators?.invoke())
        }

        val whereArgs = whereValues?.let {
            whereBuilder.buildArgs(it)
        }

        // Empty where or orderBy strings are passed as null, so no clause is added; with no
        // arrayCall every row is returned.
        val cursor = database.getDatabase().query(
            tableName,
            if (where.isNullOrEmpty()) null else where,
            whereArgs,
            if (orderBy.isNullOrEmpty()) null else orderBy,
            limit?.toString()
        )

        // CursorMapper turns each row of the cursor into an instance of clazz.
        return CursorMapper(database).map(cursor, clazz)
    }

    /**
     * Overwrites every non-auto-increment column of the matching rows with the entity's values.
     * Like delete, it throws when there is no where clause or no args.
     */
    fun <T> update(entity: T,
                   arrayCall: (() -> Array<Any>)? = null,
                   operators: (() -> Array<String>)? = null): Int {
        val tableName = database.getDatabaseHelper().getTableName(entity!!.javaClass)
        val values = getValues(entity, false).toContentValues()
        val whereBuilder = WhereBuilder(database)
        val whereValues = arrayCall?.invoke()
        val colNames = whereValues?.let {
            // the calling DAO method carries the @Parameter annotations for the where columns
            val methodName = Throwable().stackTrace.first { it.className == javaClass.name }.methodName
            val names = getColumnNames(findMethod(methodName), it)
            if (names == null || names[0] == null) {
                throw NullPointerException("Update has no found Parameter Annotation with arguments")
            }
            names
        }
        val whereClause = colNames?.let {
            whereBuilder.buildWhere(it, operators?.invoke())
        }

        if (TextUtils.isEmpty(whereClause)) {
            throw NullPointerException("Update where clause is empty.")
        }

        val args = whereValues?.let {
            whereBuilder.buildArgs(it)
        } ?: emptyArray()
        if (args.isEmpty()) {
            throw NullPointerException("Update where args is empty.")
        }
        return database.getDatabase()
            .update(tableName, values, whereClause!!, args)
    }

    /**
     * Searches only the methods the concrete subclass declares, matching by name alone. Returns
     * null when none has that name.
     */
    private fun findMethod(name: String): Method? {
        return javaClass.declaredMethods.firstOrNull { it.name == name }
    }
 
    private fun getColumnNames(method: Method?, elements: Array<Any>?): Array<String?>? {
        val colNames = elements?.let { arrayOfNulls<String>(it.size) }
        val parameterAnnotations = method?.parameterAnnotations
        if (colNames != null && parameterAnnotations != null) {
            var index = 0
            parameterAnnotations.forEach {
                for (annotation in it) {
                    if (annotation is Parameter) {
                        colNames[index] = annotation.columnName
                        index++
                        break
                    }
                }
            }
        }

        return colNames
    }

    /**
     * Collects one entry per column the helper lists for the entity's table, keyed by the
     * backtick-quoted column name. When autoGenerateInsert is false, the auto-increment primary
     * key is left out; insert and update both pass false.
     */
    private fun <T> getValues(entity: T, autoGenerateInsert: Boolean = true): Map<String, Any?> {
        val values = mutableMapOf<String, Any?>()
        val tableName = database.getDatabaseHelper().getTableName(entity!!.javaClass)
        database.getDatabaseHelper().getColumns(tableName).forEach {
            val columnName = it.columnName()
            val field = it.field()
            if (!autoGenerateInsert && it.isPrimaryKey() && it.isAutoIncrement()) {
                // skip auto-increment primary key
                return@forEach
            }

            val fieldValue = field[entity]
            // quoted, as a column may be named like an SQL keyword (desc)
            values["`$columnName`"] = fieldValue
        }

        return values
    }

    /**
     * Copies each entry into ContentValues by its runtime type. A null value, Float, Short or byte
     * array matches no branch and throws IllegalArgumentException.
     */
    private fun Map<String, Any?>.toContentValues(): ContentValues {
        return ContentValues().apply {
            this@toContentValues.entries.forEach {
                val key = it.key
                val value = it.value
                when (value) {
                    is String -> put(key, value)
                    is Long -> put(key, value)
                    is Double -> put(key, value)
                    is Int -> put(key, value)
                    is Boolean -> put(key, value)
                    else -> throw IllegalArgumentException("Not support special argument $value.")
                }
            }
        }
    }

    // replaces each {...} placeholder, in order, with the matching argument
    private fun String.bindParams(vararg args: Any): String {
        // Matches any brace pair with no closing brace inside, including an empty {}.
        val pattern = Pattern.compile("\\{([^}])*\\}")
        // StringBuffer is the type that appendReplacement and appendTail take here.
        val result = StringBuffer()
        val bound = mutableMapOf<String, String>()
        val matcher = pattern.matcher(this)
        var index = 0
        while (matcher.find()) {
            val placeholder = matcher.group()
            val sqlValue = args[index++].toSqlString()
            // A placeholder seen again reuses its first value, yet index still advances, so args
            // need one entry per occurrence. Example: "a={x} OR b={x}" with (1, 2) binds 1 twice
            // and 2 goes unused. Fewer args than placeholders throws.
            val value = bound.getOrPut(placeholder) { sqlValue }
            // quoteReplacement makes any $ or backslash in the value literal instead of a group
            // reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(value))
        }
        matcher.appendTail(result)

        return result.toString()
    }
}
