/*
 * Each method takes one bean; findAll returns an int array, the others one int.
 */
package com.fenneto.sqlitelib.impl;

public interface TableUpdateImpl<T> {
    /**
     * 返回修改的行数
     */
    int[] findAll(T beans);
    int findFirst(T beans);
    int findLast(T beans);
}
