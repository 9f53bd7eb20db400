/*
 * Runs a SELECT over the entity's table with the configured selection and ordering, and builds a
 * new entity from each result row by reflection. Each public finder runs the query, reads all rows
 * into a list, closes the cursor and then picks what to return. Fields are matched to columns by
 * name, annotations can rename or exclude them, and each field's Java type decides which cursor
 * getter fills it.
 */
package com.fenneto.sqlitelib.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenneto.sqlitelib.annotation.ColumnName;
import com.fenneto.sqlitelib.annotation.NotColumn;
import com.fenneto.sqlitelib.config.TableSort;
import com.fenneto.sqlitelib.impl.TableQueryImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Query<T> implements TableQueryImpl<T> {

    private SQLiteDatabase database;
    private Class<T> entityClass;
    /**
     * The builder is kept rather than copied, so its values are read again each time a query
     * executes.
     */
    private QueryBuilder queryBuilder;

    private Query() {
    }

    private Query(SQLiteDatabase database, Class<T> entityClass, QueryBuilder queryBuilder) {
        this.database = database;
        this.entityClass = entityClass;
        this.queryBuilder = queryBuilder;
    }

    private Cursor executeQuery() {
        // ordering is only applied when a column is given and the sort is not DETAILS
        String orderBy = null;
        // Blank text, whitespace-only text and the literal text "null" all count as no column.
        if (!TextUtils.isEmpty(queryBuilder.orderBy) && !"null".equals(queryBuilder.orderBy) && queryBuilder.orderBy.trim().length() != 0) {
            if (queryBuilder.sort != TableSort.DETAILS) {
                orderBy = queryBuilder.orderBy + queryBuilder.sort.getSort();
            }
        }
        // A null column list selects all columns, and no grouping or having clause is used.
        return database.query(EntityMapper.getTableName(entityClass), null, queryBuilder.selection, queryBuilder.selectionArgs, null, null, orderBy);
    }

    /**
     * Any exception while reading, such as a missing no-arg constructor or a value a field cannot
     * take, ends the loop and yields an empty list, dropping rows already read. The cursor is left
     * open for the caller to close.
     */
    private List<T> readEntities(Cursor cursor) {
        try {
            T entity;
            List<T> list = new LinkedList<>();
            while (cursor.moveToNext()) {
                entity = entityClass.newInstance();
                // Only fields declared on the class itself are mapped, not inherited ones.
                for (Field field : entityClass.getDeclaredFields()) {
                    NotColumn notColumn = field.getAnnotation(NotColumn.class);
                    if (notColumn != null && notColumn.notColumn()) continue;

                    if (!"$change".equals(field.getName())
                            && !"serialVersionUID".equals(field.getName())
                            && !TextUtils.isEmpty(field.getName())
                            && !"null".equals(field.getName())
                            && field.getName().trim().length() != 0) {
                        String name = field.getName();
                        ColumnName columnName = field.getAnnotation(ColumnName.class);
                        if (columnName != null) {
                            name = columnName.value();
                            // An annotation value that is blank or spells null in any case falls
                            // back to the field name, so @ColumnName("NULL") maps to the field's
                            // own name.
                            if (TextUtils.isEmpty(name) || "null".equals(name.toLowerCase().trim()) || name.trim().length() <= 0) {
                                name = field.getName();
                            }
                        }
                        field.setAccessible(true);
                        // The text is read up front, but only the final fallback branch stores it
                        // unchanged, and the byte and char branches read it again.
                        String value = cursor.getString(cursor.getColumnIndex(name));
                        // Lowercasing lets both boolean and Boolean match; a stored 1 gives true,
                        // and any other number, such as 2, gives false.
                        if ("boolean".equals(field.getType().getSimpleName().toLowerCase())) {
                            field.set(entity, cursor.getInt(cursor.getColumnIndex(name)) == 1);
                        } else if ("byte".equals(field.getType().getSimpleName().toLowerCase())) {
                            value = cursor.getString(cursor.getColumnIndex(name));
                            if (TextUtils.isEmpty(value) || "null".equals(value) || value.trim().length() == 0) {
                                // A primitive keeps its default, as it takes no null.
                                if (!field.getType().isPrimitive()) field.set(entity, null);
                                continue;
                            }
                            // The byte is stored as a number, so "7" gives 7.
                            field.set(entity, (byte) cursor.getInt(cursor.getColumnIndex(name)));
                        } else if ("int".equals(field.getType().getSimpleName()) || "Integer".equals(field.getType().getSimpleName())) {
                            field.set(entity, cursor.getInt(cursor.getColumnIndex(name)));
                        } else if ("long".equals(field.getType().getSimpleName().toLowerCase())) {
                            field.set(entity, cursor.getLong(cursor.getColumnIndex(name)));
                        } else if ("short".equals(field.getType().getSimpleName().toLowerCase())) {
                            field.set(entity, cursor.getShort(cursor.getColumnIndex(name)));
                        } else if ("float".equals(field.getType().getSimpleName().toLowerCase())) {
                            field.set(entity, cursor.getFloat(cursor.getColumnIndex(name)));
                        } else if ("double".equals(field.getType().getSimpleName().toLowerCase())) {
                            field.set(entity, cursor.getDouble(cursor.getColumnIndex(name)));
                        } else if ("char".equals(field.getType().getSimpleName()) || "Character".equals(field.getType().getSimpleName())) {
                            value = cursor.getString(cursor.getColumnIndex(name));
                            if (TextUtils.isEmpty(value) || "null".equals(value) || value.trim().length() == 0) {
                                if (!field.getType().isPrimitive()) field.set(entity, null);
                                continue;
                            }
                            // Only the first character is kept, so a stored "ab" gives 'a'.
                            field.set(entity, value.charAt(0));
                        } else {
                            // Every other type, String among them, is given the text value as is.
                            field.set(entity, value);
                        }
                    }
                }
                list.add(entity);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<T> findAll() {
        Cursor cursor = executeQuery();

        List<T> list = readEntities(cursor);

        cursor.close();

        return list;
    }

    @Override
    public T findFirst() {

        Cursor cursor = executeQuery();

        List<T> list = readEntities(cursor);

        cursor.close();

        // Every row is still read; the first element follows the query's order, and null means
        // either no rows or a failed read.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public T findLast() {

        Cursor cursor = executeQuery();

        List<T> list = readEntities(cursor);

        cursor.close();
        // As in findFirst, all rows are read before the last one is picked.
        return list.size() > 0 ? list.get(list.size() - 1) : null;
    }

    static class QueryBuilder {
        /**
         * Until setSort is called the sort is DETAILS, which keeps executeQuery from adding any
         * ORDER BY.
         */
        private TableSort sort = TableSort.DETAILS;
        private String orderBy;
        private String selection;
        private String[] selectionArgs;

        QueryBuilder setSort(TableSort sort) {
            this.sort = sort;
            return this;
        }

        QueryBuilder setSelection(String selection) {
            this.selection = selection;
            return this;
        }

        QueryBuilder setSelectionArgs(String[] selectionArgs) {
            this.selectionArgs = selectionArgs;
            return this;
        }

        QueryBuilder() {
        }

        <T> TableQueryImpl<T> build(SQLiteDatabase database, Class<T> entityClass) {
            return new Query<T>(database, entityClass, this);
        }

        QueryBuilder setOrderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }
    }
}
