package com.fenneto.sqlitelib;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.fenneto.sqlitelib.condition.Condition;
import com.fenneto.sqlitelib.impl.ConditionImpl;
import com.fenneto.sqlitelib.impl.TableSessionImpl;
import com.fenneto.sqlitelib.operation.EntityMapper;

/**
 * One entity's access to the database; its table is created from the entity's annotations when
 * missing.
 */
final class TableSession<T> implements TableSessionImpl<T> {

    private final SQLiteDatabase database;
    private final Class<T> entityClass;

    TableSession(SQLiteDatabase database, Class<T> entityClass) {
        this.database = database;
        this.entityClass = entityClass;
        database.execSQL(EntityMapper.createTableSql(entityClass));
    }

    /**
     * A new condition on every call, so one session serves many queries.
     */
    @Override
    public ConditionImpl<T> where() {
        return new Condition<>(database, entityClass);
    }

    @Override
    public void close() {
        database.close();
    }

    @Override
    public String getDBPath() {
        return database.getPath();
    }

    @Override
    public SQLiteDatabase getSQLiteDatabase() {
        return database;
    }

    @Override
    public boolean tableIsExist(String tableName) {
        return DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{tableName}) > 0;
    }
}
