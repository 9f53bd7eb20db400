package com.fenneto.sqlitelib.impl;

import java.util.List;

/**
 * 查询数据库
 * @param <T> 数据库实体类型
 */
public interface TableQueryImpl<T> {
    /**
     * 返回数据库Tables中的所有Bean
     * @return 查到到的数据
     */
    List<T> findAll();

    /**
     * 返回数据库Tables中的第一个Bean
     * @return 查到到的数据
     */
    T findFirst();

    /**
     * 返回数据库Tables中的最后一个Bean
     * @return 查到到的数据
     */
    T findLast();
}
