/*
 * Every method takes one bean and returns long results, findAll an array.
 */
package com.fenneto.sqlitelib.impl;

/**
 * 判断数据库有无此类型，若没有插入，若有则修改
 */
public interface TableChangeOrAddImpl<T> {
    long[] findAll(T beans);
    long findFirst(T beans);
    long findLast(T beans);
}
