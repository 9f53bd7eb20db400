/*
 * Chooses one of five operation kinds after conditions, each returning an interface typed to T.
 */
package com.fenneto.sqlitelib.impl;

public interface OperationImpl<T> {
    TableInsertImpl<T> insert();
    TableDeleteImpl<T> delete();
    TableUpdateImpl<T> update();
    TableQueryImpl<T> query();
    TableChangeOrAddImpl<T> changeOrAdd();
}
