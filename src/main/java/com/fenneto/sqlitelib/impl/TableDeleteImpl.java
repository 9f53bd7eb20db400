package com.fenneto.sqlitelib.impl;

/**
 * 操作数据库的删除接口
 * @param <T> 数据库实体类型
 */
public interface TableDeleteImpl<T> {
    /**
     * 返回删除的行数
     * @return 返回删除的行数
     */
    int findAll();

    /**
     * 返回删除的行数
     * @return 返回删除的行数
     */
    int findFirst();

    /**
     * 返回删除的行数
     * @return 返回删除的行数
     */
    int findLast();
}
