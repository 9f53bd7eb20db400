/*
 * Decides between updating and inserting an entity: it first runs the configured query, calls the
 * update object when that yields rows, and otherwise inserts the entity. The query, insert and
 * update objects come from the builder, and each public method returns whatever the chosen path
 * reports.
 */
package com.fenneto.sqlitelib.operation;

import com.fenneto.sqlitelib.impl.TableChangeOrAddImpl;
import com.fenneto.sqlitelib.impl.TableInsertImpl;
import com.fenneto.sqlitelib.impl.TableQueryImpl;
import com.fenneto.sqlitelib.impl.TableUpdateImpl;

import java.util.List;

public final class ChangeOrAdd<T> implements TableChangeOrAddImpl<T> {

    private TableQueryImpl<T> query;
    private TableInsertImpl<T> insert;
    private TableUpdateImpl<T> update;

    private ChangeOrAdd() {
    }

    private ChangeOrAdd(ChangeOrAddBuilder<T> builder) {
        this.query = builder.query;
        this.insert = builder.insert;
        this.update = builder.update;
    }

    @Override
    public long[] findAll(T entity) {
        // Any non-empty result counts as existing rows, while a null or empty list falls through
        // to a single insert.
        List<T> list = query.findAll();
        if (list != null && list.size() > 0) {
            int[] i = update.findAll(entity);
            // The update's int results are widened one by one so both paths share a long[] return
            // type; the insert path gives a one-element array.
            long[] l = new long[i.length];
            for (int j = 0; j < i.length; j++) {
                l[j] = i[j];
            }
            return l;
        } else return new long[]{insert.find(entity)};
    }

    @Override
    public long findFirst(T entity) {
        // Only the presence of a first row is tested, and findLast below does the same with the
        // last row.
        if (query.findFirst() != null) {
            return update.findFirst(entity);
        } else {
            return insert.find(entity);
        }
    }

    @Override
    public long findLast(T entity) {
        if (query.findLast() != null) {
            return update.findLast(entity);
        } else {
            return insert.find(entity);
        }
    }

    static class ChangeOrAddBuilder<T> {

        private TableQueryImpl<T> query;
        private TableInsertImpl<T> insert;
        private TableUpdateImpl<T> update;

        ChangeOrAddBuilder() {
        }

        ChangeOrAddBuilder setInsert(TableInsertImpl<T> insert) {
            this.insert = insert;
            return this;
        }

        ChangeOrAddBuilder setQuery(TableQueryImpl<T> query) {
            this.query = query;
            return this;
        }

        ChangeOrAddBuilder setUpdate(TableUpdateImpl<T> update) {
            this.update = update;
            return this;
        }

        /**
         * Fields that were never set stay null until a method call reaches them.
         */
        TableChangeOrAddImpl<T> build() {
            return new ChangeOrAdd<>(this);
        }
    }
}
