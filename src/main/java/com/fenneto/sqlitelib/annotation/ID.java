/*
 * Runtime-retained field annotation carrying one boolean, false by default, readable through
 * reflection.
 */
package com.fenneto.sqlitelib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ID {
    boolean increase() default false;
}
