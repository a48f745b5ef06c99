package com.alrebex.rcommonlib.freeza.manager

import android.database.Cursor
import com.alrebex.rcommonlib.freeza.BaseDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object ColumnUtils {

    /** The instance fields of the class and of its superclasses. */
    fun getColumnFields(clazz: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var cls: Class<*>? = clazz
        // Stops at Any, so Object's fields never count; the subclass's fields come before its
        // superclasses'.
        while (cls != null && cls != Any::class.java) {
            // Static fields, such as companion constants, are not columns.
            cls.declaredFields.filterTo(fields) { !Modifier.isStatic(it.modifiers) }
            cls = cls.superclass
        }
        return fields
    }

    /**
     * Booleans are stored as INTEGER 1 or 0. Anything not numeric or boolean, such as a String or
     * an enum, is TEXT.
     */
    fun getSqlType(type: Class<*>): String = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType,
        Long::class.javaObjectType, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
        Double::class.javaPrimitiveType, Double::class.javaObjectType,
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> "REAL"
        else -> "TEXT"
    }
}

/** A value as an SQL literal: quoted text, numbers as they are, booleans as 1 or 0. */
fun Any?.toSqlString(): String = when (this) {
    // Quotes inside text are doubled: it's becomes 'it''s'.
    null -> "NULL"
    is Boolean -> if (this) "1" else "0"
    is Number -> toString()
    else -> "'" + toString().replace("'", "''") + "'"
}

class WhereBuilder(private val db: BaseDatabase) {

    /** "a = ? AND b > ?": each column with its operator, "=" where none is given. */
    fun buildWhere(names: Array<String?>, operators: Array<String>?): String =
        names.indices.joinToString(" AND ") { "`${names[it]}` ${operators?.getOrNull(it) ?: "="} ?" }

    /**
     * Booleans become "1" and "0" to match how they are stored; anything else is its toString,
     * e.g. 2.5 becomes "2.5".
     */
    fun buildArgs(values: Array<Any>): Array<String?> =
        Array(values.size) { (values[it] as? Boolean)?.let { b -> if (b) "1" else "0" } ?: values[it].toString() }
}

class CursorMapper(private val db: BaseDatabase) {

    /** One entity per row, its non-NULL columns read back into its fields; the cursor is closed. */
    fun <T> map(cursor: Cursor, clazz: Class<T>): List<T> {
        val helper = db.getDatabaseHelper()
        val columns = helper.getColumns(helper.getTableName(clazz))
        val list = ArrayList<T>()
        cursor.use {
            while (it.moveToNext()) {
                val entity = newInstance(clazz)
                for (column in columns) {
                    // Columns missing from the cursor are skipped, so a partial projection leaves
                    // those fields as constructed.
                    val index = it.getColumnIndex(column.columnName)
                    // A NULL column leaves the field at the value newInstance gave it.
                    if (index < 0 || it.isNull(index)) continue
                    val field = column.field()
                    // Needed before set works on private fields.
                    field.isAccessible = true
                    // read picks the cursor getter from the field's type, not the column's stored
                    // type.
                    field.set(entity, read(it, index, column.fieldType))
                }
                list.add(entity)
            }
        }
        return list
    }

    private fun read(cursor: Cursor, index: Int, type: Class<*>): Any? = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(index)
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
        // Any non-zero integer reads back as true.
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) != 0
        else -> cursor.getString(index)
    }

    /** Entities without a no-argument constructor are made with blank arguments, then filled. */
    private fun <T> newInstance(clazz: Class<T>): T {
        // The constructor with the fewest parameters is used, whatever its visibility.
        val constructor = clazz.declaredConstructors.minByOrNull { it.parameterCount }!!
        constructor.isAccessible = true
        // Blank values: "" for String, zero for numbers, false for Boolean, null for anything
        // else.
        val args: List<Any?> = constructor.parameterTypes.map {
            when (it) {
                String::class.java -> ""
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                Double::class.javaPrimitiveType -> 0.0
                Float::class.javaPrimitiveType -> 0f
                Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        }
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(*args.toTypedArray()) as T
    }
}
