/*
 * Builds SQLite schema and row data from an entity class by reflection. columns() decides which
 * declared fields are columns and makes them readable. createTableSql turns those fields into a
 * CREATE TABLE statement, and toContentValues turns them into the values of an insert or update.
 * idField, columnName and get let callers find and read a row's key. Every name lookup goes
 * through columnName and getTableName, so the statement and the values use the same names.
 */
package com.fenneto.sqlitelib.operation;

import android.content.ContentValues;
import android.text.TextUtils;

import com.fenneto.sqlitelib.annotation.ColumnName;
import com.fenneto.sqlitelib.annotation.ID;
import com.fenneto.sqlitelib.annotation.NotColumn;
import com.fenneto.sqlitelib.annotation.NotNull;
import com.fenneto.sqlitelib.annotation.TableBean;
import com.fenneto.sqlitelib.exception.TableException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps an entity class to its table: the columns are the fields Query reads, under the same names,
 * stored in the forms Query reads back.
 */
public final class EntityMapper {

    private EntityMapper() {
    }

    /**
     * The TableBean value, or the class's simple name when it has none.
     */
    static String getTableName(Class<?> clz) {
        TableBean bean = clz.getAnnotation(TableBean.class);
        // A blank value counts as none, so @TableBean(" ") on a class User also gives "User".
        return bean == null || TextUtils.isEmpty(bean.value().trim()) ? clz.getSimpleName() : bean.value();
    }

    public static String createTableSql(Class<?> clz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(clz)).append(" (");
        for (Field field : columns(clz)) {
            // Wrappers lowercase to the primitive's name or "integer", so int and Integer both
            // give INTEGER and Double gives REAL. String or any other type gives TEXT.
            String type = field.getType().getSimpleName().toLowerCase();
            sql.append(columnName(field)).append(type.equals("float") || type.equals("double") ? " REAL"
                    : type.matches("boolean|int|integer|long|short") ? " INTEGER" : " TEXT");
            ID id = field.getAnnotation(ID.class);
            // An increasing ID becomes AUTOINCREMENT, which SQLite only accepts on an INTEGER
            // PRIMARY KEY.
            if (id != null) sql.append(id.increase() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            NotNull notNull = field.getAnnotation(NotNull.class);
            if (notNull != null && notNull.notNull()) sql.append(" NOT NULL");
            sql.append(',');
        }
        // Overwrites the comma after the last column with the closing parenthesis, e.g. "(id
        // INTEGER PRIMARY KEY,name TEXT," becomes "...name TEXT)".
        sql.setCharAt(sql.length() - 1, ')');
        return sql.toString();
    }

    /**
     * All columns but a self-increasing ID; null for a null entity.
     */
    static <T> ContentValues toContentValues(T entity) {
        if (entity == null) return null;
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            ID id = field.getAnnotation(ID.class);
            // SQLite assigns an increasing ID itself, so it is left out of the values.
            if (id != null && id.increase()) continue;
            String name = columnName(field);
            Object value = get(field, entity);
            // Values take the forms createTableSql declared: true becomes 1, a Float or Double is
            // widened to double, and other numbers go in as long (an Integer 7 goes in as 7L).
            // Anything else is stored as its toString text.
            if (value == null) values.putNull(name);
            else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
            else if (value instanceof Byte) values.put(name, (Byte) value);
            else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
            else if (value instanceof Number) values.put(name, ((Number) value).longValue());
            else values.put(name, value.toString());
        }
        return values;
    }

    static Field idField(Class<?> clz) {
        for (Field field : columns(clz)) {
            // The first declared @ID field wins, in the order getDeclaredFields returns, which
            // Java does not fix.
            if (field.getAnnotation(ID.class) != null) return field;
        }
        throw new TableException(clz.getName() + " has no @ID field");
    }

    static String columnName(Field field) {
        ColumnName columnName = field.getAnnotation(ColumnName.class);
        String name = columnName == null ? null : columnName.value();
        // No annotation, an empty or blank value, or the text "null" in any case falls back to the
        // field name.
        return TextUtils.isEmpty(name) || "null".equals(name.toLowerCase().trim()) || name.trim().length() == 0 ? field.getName() : name;
    }

    static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            // Rethrown as TableException, carrying only the message.
            throw new TableException(e.getMessage());
        }
    }

    private static List<Field> columns(Class<?> clz) {
        List<Field> list = new ArrayList<>();
        // Only fields declared on the class itself are considered; inherited fields are not
        // columns.
        for (Field field : clz.getDeclaredFields()) {
            NotColumn notColumn = field.getAnnotation(NotColumn.class);
            String name = field.getName();
            // Skips opted-out fields and names that are not data: $change, serialVersionUID, the
            // name "null" and blank names.
            if ((notColumn != null && notColumn.notColumn()) || "$change".equals(name)
                    || "serialVersionUID".equals(name) || "null".equals(name) || name.trim().length() == 0) continue;
            // Lets get() read private fields.
            field.setAccessible(true);
            list.add(field);
        }
        return list;
    }
}
