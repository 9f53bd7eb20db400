package com.fenneto.sqlitelib.config;

/**
 * How a condition joins the ones before it; DETAILS is the default, which joins with AND.
 */
public enum TableNexus {
    AND,
    DETAILS
}
