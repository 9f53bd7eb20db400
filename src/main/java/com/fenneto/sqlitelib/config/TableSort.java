package com.fenneto.sqlitelib.config;

/**
 * Order of a query; DETAILS means no ORDER BY.
 */
public enum TableSort {
    ASCENDING(" ASC"),
    DETAILS("");

    private final String sort;

    TableSort(String sort) {
        this.sort = sort;
    }

    /**
     * The text put after the column name, with its leading space.
     */
    public String getSort() {
        return sort;
    }
}
