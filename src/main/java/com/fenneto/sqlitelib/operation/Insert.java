/*
 * Inserts entities into the table mapped from the entity class, turning each one into column
 * values and returning the row ids that SQLiteDatabase.insert reports.
 */
package com.fenneto.sqlitelib.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenneto.sqlitelib.impl.TableInsertImpl;

import java.util.List;

public final class Insert<T> implements TableInsertImpl<T> {

    private SQLiteDatabase database;
    private Class<T> entityClass;

    private Insert() {
    }

    private Insert(Class<T> entityClass, InsertBuilder builder) {
        this.entityClass = entityClass;
        this.database = builder.database;
    }

    @Override
    public long find(T entity) {
        return insertEntity(entity);
    }

    @Override
    public long[] find(List<T> entities) {
        // Ids keep list order, so l[i] belongs to entities.get(i); an empty list gives an empty
        // array, and each row is inserted by its own call.
        long[] l = new long[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            l[i] = insertEntity(entities.get(i));
        }
        return l;
    }

    private long insertEntity(T entity) {

        ContentValues values = EntityMapper.toContentValues(entity);

        // An entity that maps to no values is skipped and reported as -1, the same value
        // SQLiteDatabase.insert returns on failure.
        if (values == null) return -1;

        return database.insert(EntityMapper.getTableName(entityClass), null, values);
    }

    static class InsertBuilder {
        private SQLiteDatabase database;

        InsertBuilder() {
        }

        InsertBuilder setDatabase(SQLiteDatabase database) {
            this.database = database;
            return this;
        }

        <T> TableInsertImpl<T> build(Class<T> clz) {
            return new Insert<T>(clz, this);
        }
    }
}
