package com.fenneto.sqlitelib.impl;

import java.util.List;

/**
 * 将数据插入到数据库
 * @param <T> 数据库实体类型
 */
public interface TableInsertImpl<T> {
    /**
     * 返回数据插入的第一个位置
     * @param beans 需要插入的数据
     * @return 返回数据插入的第一个位置
     */
    long find(T beans);

    /**
     * 返回数据插入的所有位置
     * @param beans 需要插入的数据
     * @return 返回数据插入的所有位置
     */
    long[] find(List<T> beans);
}
