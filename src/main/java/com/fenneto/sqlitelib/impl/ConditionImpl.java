/*
 * Fluent builder for query conditions on entity type T. Each comparison takes one ConditionMsg or
 * a list and returns the builder, so calls chain; operation() leaves the chain and returns the
 * operations that act on the collected conditions.
 */
package com.fenneto.sqlitelib.impl;

import com.fenneto.sqlitelib.condition.ConditionMsg;
import com.fenneto.sqlitelib.config.TableSort;

import java.util.List;

public interface ConditionImpl<T> {
    OperationImpl<T> operation();
    ConditionImpl<T> less(ConditionMsg conditionMsg);
    ConditionImpl<T> less(List<ConditionMsg> conditionMsgList);
    ConditionImpl<T> eq(ConditionMsg conditionMsg);
    ConditionImpl<T> eq(List<ConditionMsg> conditionMsgList);
    ConditionImpl<T> notEq(ConditionMsg conditionMsg);
    ConditionImpl<T> notEq(List<ConditionMsg> conditionMsgList);
    ConditionImpl<T> greater(ConditionMsg conditionMsg);
    ConditionImpl<T> greater(List<ConditionMsg> conditionMsgList);
    ConditionImpl<T> in(ConditionMsg conditionMsg);
    ConditionImpl<T> in(List<ConditionMsg> conditionMsgList);
    //排序
    ConditionImpl<T> sort(String field,TableSort sort);
}
