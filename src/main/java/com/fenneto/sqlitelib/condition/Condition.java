/*
 * Builds a WHERE clause step by step. Each comparison method wraps a single message in a list and
 * calls add, which appends a "field op ?" fragment to selection and the matching values, as
 * strings, to args in the same order. sort records one ORDER BY column and direction. operation()
 * copies the current selection and args into a new Operation, so later calls on this builder do
 * not change an Operation already built.
 */
package com.fenneto.sqlitelib.condition;

import android.database.sqlite.SQLiteDatabase;

import com.fenneto.sqlitelib.config.TableSort;
import com.fenneto.sqlitelib.impl.ConditionImpl;
import com.fenneto.sqlitelib.impl.OperationImpl;
import com.fenneto.sqlitelib.operation.Operation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Collects conditions, joined with AND in the order given, into a selection with ? arguments.
 * The field is the column name; a boolean value is matched as 1/0, a null one with IS NULL.
 */
public final class Condition<T> implements ConditionImpl<T> {

    private final SQLiteDatabase database;
    private final Class<T> entityClass;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    /**
     * DETAILS adds no ORDER BY, so rows come back unordered until sort is called.
     */
    private TableSort sort = TableSort.DETAILS;

    public Condition(SQLiteDatabase database, Class<T> entityClass) {
        this.database = database;
        this.entityClass = entityClass;
    }

    @Override
    public OperationImpl<T> operation() {
        // An empty builder passes a null selection and null args, which selects every row.
        return new Operation.OperationBuilder()
                .setSelection(selection.length() == 0 ? null : selection.toString())
                .setSelectionArgs(args.isEmpty() ? null : args.toArray(new String[0]))
                .setOrderBy(orderBy)
                .setSort(sort)
                .build(database, entityClass);
    }

    private ConditionImpl<T> add(String operator, List<ConditionMsg> conditionMsgList) {
        for (ConditionMsg msg : conditionMsgList) {
            // Only later conditions get " AND ": eq(age=3) then less(score=10) gives "age=? AND
            // score<?" with args ["3", "10"].
            if (selection.length() > 0) selection.append(" AND ");
            // The field goes into the SQL text as it is, not as a bound argument, so it must be a
            // valid column name.
            selection.append(msg.getField());
            Object value = msg.getValue();
            // In SQL "= NULL" matches nothing, so a null value with = or != becomes IS NULL or IS
            // NOT NULL and binds no argument; with < or > a null is bound as the text "null".
            if (value == null && ("=".equals(operator) || "!=".equals(operator))) {
                selection.append("=".equals(operator) ? " IS NULL" : " IS NOT NULL");
            } else if (" IN ".equals(operator)) {
                // A single value counts as a one-element collection: [1, 2, 3] gives "id IN
                // (?,?,?)" with args "1", "2", "3".
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Collections.singleton(value);
                String separator = "";
                selection.append(" IN (");
                for (Object v : values) {
                    selection.append(separator).append('?');
                    separator = ",";
                    args.add(text(v));
                }
                selection.append(')');
            } else {
                selection.append(operator).append('?');
                args.add(text(value));
            }
        }
        return this;
    }

    private static String text(Object value) {
        // Booleans are bound as "1" and "0", matching how SQLite stores them as integers; any
        // other value is bound through String.valueOf.
        return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
    }

    @Override
    public ConditionImpl<T> less(ConditionMsg conditionMsg) {
        return less(Collections.singletonList(conditionMsg));
    }

    @Override
    public ConditionImpl<T> less(List<ConditionMsg> conditionMsgList) {
        return add("<", conditionMsgList);
    }

    @Override
    public ConditionImpl<T> eq(ConditionMsg conditionMsg) {
        return eq(Collections.singletonList(conditionMsg));
    }

    @Override
    public ConditionImpl<T> eq(List<ConditionMsg> conditionMsgList) {
        return add("=", conditionMsgList);
    }

    @Override
    public ConditionImpl<T> notEq(ConditionMsg conditionMsg) {
        return notEq(Collections.singletonList(conditionMsg));
    }

    @Override
    public ConditionImpl<T> notEq(List<ConditionMsg> conditionMsgList) {
        return add("!=", conditionMsgList);
    }

    @Override
    public ConditionImpl<T> greater(ConditionMsg conditionMsg) {
        return greater(Collections.singletonList(conditionMsg));
    }

    @Override
    public ConditionImpl<T> greater(List<ConditionMsg> conditionMsgList) {
        return add(">", conditionMsgList);
    }

    @Override
    public ConditionImpl<T> in(ConditionMsg conditionMsg) {
        return in(Collections.singletonList(conditionMsg));
    }

    @Override
    public ConditionImpl<T> in(List<ConditionMsg> conditionMsgList) {
        return add(" IN ", conditionMsgList);
    }

    @Override
    public ConditionImpl<T> sort(String field, TableSort sort) {
        // A later call replaces the earlier one, so only one column orders the query.
        this.orderBy = field;
        this.sort = sort;
        return this;
    }
}
