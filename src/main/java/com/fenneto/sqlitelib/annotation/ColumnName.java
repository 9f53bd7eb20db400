/*
 * Runtime-retained field annotation carrying one string, empty by default, readable through
 * reflection.
 */
package com.fenneto.sqlitelib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnName {
    String value() default "";
}
