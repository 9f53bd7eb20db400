/*
 * Session whose where() starts a condition chain; also exposes the path, raw database,
 * table-existence check and close().
 */
package com.fenneto.sqlitelib.impl;

import android.database.sqlite.SQLiteDatabase;

public interface TableSessionImpl<T> {
    ConditionImpl<T> where();
    void close();
    String getDBPath();
    SQLiteDatabase getSQLiteDatabase();
    boolean tableIsExist(String tableName);
}
