package com.alrebex.rcommonlib.freeza;

import android.database.sqlite.SQLiteDatabase;

import com.alrebex.rcommonlib.freeza.manager.ColumnDefinition;

import java.util.List;

/** The schema side of a Freeza database: its tables and columns, and their creation. */
public interface DatabaseHelper {
    FreezaDatabase getFreezaDatabase();

    <T> String getTableName(Class<T> entityClazz);

    /**
     * Takes a table name, so an entity class goes through getTableName first.
     */
    List<ColumnDefinition> getColumns(String tableName);

    void onCreateDatabase(SQLiteDatabase db);

    void onUpgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion);

    int getVersion();

    String getDatabaseName();

    /**
     * Creates a table for each entity from its columns.
     */
    void createTables();

    void dropTables();
}
