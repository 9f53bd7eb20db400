/*
 * Deletes rows for a selection built by DeleteBuilder. findAll passes the selection and args
 * straight to SQLiteDatabase.delete; findFirst and findLast run the stored query for one entity,
 * read its ID field through EntityMapper and delete by that value. Each returns the number of rows
 * deleted, 0 when the query finds nothing.
 */
package com.fenneto.sqlitelib.operation;

import android.database.sqlite.SQLiteDatabase;

import com.fenneto.sqlitelib.impl.TableDeleteImpl;
import com.fenneto.sqlitelib.impl.TableQueryImpl;

import java.lang.reflect.Field;

/**
 * findAll deletes every row of the selection; findFirst and findLast delete the row the query
 * finds, by its ID.
 */
public final class Delete<T> implements TableDeleteImpl<T> {

    private final SQLiteDatabase database;
    private final Class<T> entityClass;
    private final TableQueryImpl<?> query;
    private final String selection;
    private final String[] selectionArgs;

    private Delete(SQLiteDatabase database, Class<T> entityClass, DeleteBuilder builder) {
        this.database = database;
        this.entityClass = entityClass;
        this.query = builder.query;
        this.selection = builder.selection;
        this.selectionArgs = builder.selectionArgs;
    }

    @Override
    public int findAll() {
        // A null selection deletes every row of the entity's table.
        return database.delete(EntityMapper.getTableName(entityClass), selection, selectionArgs);
    }

    @Override
    public int findFirst() {
        // The query given to the builder decides which row is first, through its own selection and
        // order.
        return deleteRow(query.findFirst());
    }

    @Override
    public int findLast() {
        return deleteRow(query.findLast());
    }

    private int deleteRow(Object row) {
        if (row == null) return 0;
        Field id = EntityMapper.idField(entityClass);
        // The delete matches the ID column against the entity's ID value as text, so every row
        // holding that value is removed.
        return database.delete(EntityMapper.getTableName(entityClass), EntityMapper.columnName(id) + "=?",
                new String[]{String.valueOf(EntityMapper.get(id, row))});
    }

    static class DeleteBuilder {
        private TableQueryImpl<?> query;
        private String selection;
        private String[] selectionArgs;

        DeleteBuilder setQuery(TableQueryImpl<?> query) {
            this.query = query;
            return this;
        }

        DeleteBuilder setSelection(String selection) {
            this.selection = selection;
            return this;
        }

        DeleteBuilder setSelectionArgs(String[] selectionArgs) {
            this.selectionArgs = selectionArgs;
            return this;
        }

        <T> TableDeleteImpl<T> build(SQLiteDatabase database, Class<T> entityClass) {
            return new Delete<T>(database, entityClass, this);
        }
    }
}
