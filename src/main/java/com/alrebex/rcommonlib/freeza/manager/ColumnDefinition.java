package com.alrebex.rcommonlib.freeza.manager;

import java.lang.reflect.Field;

/** One column of an entity table and the field that holds its value. */
public final class ColumnDefinition {
    public final String columnName;
    public final Class<?> fieldType;
    public final boolean isPrimaryKey;
    public final boolean isAutoGenerate;
    /** Any column but the primary key may be NULL (a NaN double is stored as NULL). */
    public final boolean isNullable;
    private final Field field;

    public ColumnDefinition(String columnName, Field field, boolean isPrimaryKey, boolean isAutoGenerate) {
        this.columnName = columnName;
        this.field = field;
        // Read once from the field; this picks both the SQL type and the cursor getter.
        this.fieldType = field.getType();
        this.isPrimaryKey = isPrimaryKey;
        this.isAutoGenerate = isAutoGenerate;
        // Nullability follows from the key alone; no annotation sets it.
        this.isNullable = !isPrimaryKey;
    }

    public String columnName() {
        return columnName;
    }

    public Field field() {
        return field;
    }

    public boolean isPrimaryKey() {
        return isPrimaryKey;
    }

    /**
     * Returns the PrimaryKey autoGenerate flag.
     */
    public boolean isAutoIncrement() {
        return isAutoGenerate;
    }
}
