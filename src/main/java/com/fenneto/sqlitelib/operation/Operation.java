/*
 * Holds one database, one entity class and a shared set of selection, order and sort settings, and
 * hands out operation objects for that table. Each factory method builds a fresh object through
 * its builder and copies the settings in, so objects from one Operation work on the same rows.
 * changeOrAdd combines the others: it takes an insert, a query and an update, and the update
 * carries its own query.
 */
package com.fenneto.sqlitelib.operation;

import android.database.sqlite.SQLiteDatabase;

import com.fenneto.sqlitelib.config.TableSort;
import com.fenneto.sqlitelib.impl.OperationImpl;
import com.fenneto.sqlitelib.impl.TableChangeOrAddImpl;
import com.fenneto.sqlitelib.impl.TableDeleteImpl;
import com.fenneto.sqlitelib.impl.TableInsertImpl;
import com.fenneto.sqlitelib.impl.TableQueryImpl;
import com.fenneto.sqlitelib.impl.TableUpdateImpl;

public final class Operation<T> implements OperationImpl<T> {

    private SQLiteDatabase database;
    private Class<T> entityClass;
    private TableSort sort;
    private String orderBy;
    private String selection;
    private String[] selectionArgs;

    private Operation() {
    }

    private Operation(SQLiteDatabase database, Class<T> entityClass, OperationBuilder builder) {
        this.database = database;
        this.entityClass = entityClass;
        this.sort = builder.sort;
        this.orderBy = builder.orderBy;
        this.selection = builder.selection;
        this.selectionArgs = builder.selectionArgs;
    }

    @Override
    public TableInsertImpl<T> insert() {

        // Insert takes only the database, since new rows need no selection or ordering.
        return new Insert.InsertBuilder().setDatabase(database)
                .build(entityClass);
    }

    @Override
    public TableDeleteImpl<T> delete() {
        // The delete gets a query and also the raw selection and arguments, the same ones that
        // query uses.
        return new Delete.DeleteBuilder().setQuery(query())
                .setSelection(selection)
                .setSelectionArgs(selectionArgs)
                .build(database, entityClass);
    }

    @Override
    public TableQueryImpl<T> query() {
        return new Query.QueryBuilder().setOrderBy(orderBy)
                .setSort(sort)
                .setSelection(selection)
                .setSelectionArgs(selectionArgs)
                .build(database, entityClass);
    }

    @Override
    public TableUpdateImpl<T> update() {
        // Unlike delete, the update receives the settings only through the query built here.
        return new Update.UpdateBuilder<T>().setQuery(query())
                .build(database, entityClass);
    }

    @Override
    public TableChangeOrAddImpl<T> changeOrAdd() {
        // Each call builds new objects, so the query checked here and the query inside the update
        // are separate instances over the same settings.
        return new ChangeOrAdd.ChangeOrAddBuilder<T>().setInsert(insert())
                .setQuery(query())
                .setUpdate(update())
                .build();
    }

    /**
     * Every setting is optional and stays null unless set, but the sort, which starts as DETAILS.
     * The values are passed on as is to each query, delete and update built later.
     */
    public static class OperationBuilder {

        private TableSort sort = TableSort.DETAILS;
        private String orderBy;
        private String selection;
        private String[] selectionArgs;

        public OperationBuilder setSort(TableSort sort) {
            this.sort = sort;
            return this;
        }

        public OperationBuilder setSelection(String selection) {
            this.selection = selection;
            return this;
        }

        public OperationBuilder setSelectionArgs(String[] selectionArgs) {
            this.selectionArgs = selectionArgs;
            return this;
        }

        public OperationBuilder() {
        }

        /**
         * The builder's values are copied into the new Operation, so later builder changes do not
         * reach it, though the selectionArgs array itself is shared.
         */
        public <T> OperationImpl<T> build(SQLiteDatabase database, Class<T> entityClass) {
            return new Operation<T>(database, entityClass, this);
        }

        /**
         * orderBy names the column, and the sort's suffix is appended to it when queries run; it
         * is ignored while the sort stays DETAILS.
         */
        public OperationBuilder setOrderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }
    }
}
