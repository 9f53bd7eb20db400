/*
 * Unchecked, so table methods can throw it without declaring it.
 */
package com.fenneto.sqlitelib.exception;

public class TableException extends RuntimeException {
    public TableException() {
    }

    public TableException(String message) {
        super(message);
    }
}
