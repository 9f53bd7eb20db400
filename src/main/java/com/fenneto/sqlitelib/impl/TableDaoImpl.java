/*
 * Hands out a session typed to the entity class passed in.
 */
package com.fenneto.sqlitelib.impl;

public interface TableDaoImpl {
    <T> TableSessionImpl<T> getSession(Class<T> entity);
}
