/*
 * Updates table rows matched by a query with the column values of one entity. Each find method
 * runs the query, then updateRow writes the entity's values into each found row. The WHERE clause
 * selects that row by its own ID value. The builder supplies the query, and build ties it to a
 * database and an entity class.
 */
package com.fenneto.sqlitelib.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenneto.sqlitelib.impl.TableQueryImpl;
import com.fenneto.sqlitelib.impl.TableUpdateImpl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Writes the entity's columns, all but the ID, into the rows the query finds, each picked by its
 * ID.
 */
public final class Update<T> implements TableUpdateImpl<T> {

    private final SQLiteDatabase database;
    private final Class<T> entityClass;
    private final TableQueryImpl<T> query;

    private Update(SQLiteDatabase database, Class<T> entityClass, UpdateBuilder<T> builder) {
        this.database = database;
        this.entityClass = entityClass;
        // The builder's query must be set before build; a null query fails on the first find call.
        this.query = builder.query;
    }

    @Override
    public int[] findAll(T entity) {
        List<T> rows = query.findAll();
        // One count per found row, in the query's order; an empty result gives an empty array.
        int[] counts = new int[rows.size()];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = updateRow(rows.get(i), entity);
        }
        return counts;
    }

    @Override
    public int findFirst(T entity) {
        // Nothing found means a null row, which updateRow turns into 0.
        return updateRow(query.findFirst(), entity);
    }

    @Override
    public int findLast(T entity) {
        return updateRow(query.findLast(), entity);
    }

    private int updateRow(T row, T entity) {
        ContentValues values = EntityMapper.toContentValues(entity);
        if (row == null || values == null) return 0;
        // Throws TableException when the class has no @ID field.
        Field id = EntityMapper.idField(entityClass);
        String idColumn = EntityMapper.columnName(id);
        // toContentValues keeps an ID that is not increasing; removing it here stops the update
        // from rewriting the key.
        values.remove(idColumn);
        // Returns the number of rows changed; the row's ID is passed as text, e.g. 5 becomes "5".
        return database.update(EntityMapper.getTableName(entityClass), values, idColumn + "=?",
                new String[]{String.valueOf(EntityMapper.get(id, row))});
    }

    static class UpdateBuilder<T> {
        private TableQueryImpl<T> query;

        UpdateBuilder<T> setQuery(TableQueryImpl<T> query) {
            this.query = query;
            return this;
        }

        TableUpdateImpl<T> build(SQLiteDatabase database, Class<T> entityClass) {
            return new Update<T>(database, entityClass, this);
        }
    }
}
