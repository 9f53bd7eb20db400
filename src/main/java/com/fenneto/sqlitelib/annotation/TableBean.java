/*
 * Runtime-retained type annotation carrying one string, empty by default, readable through
 * reflection on classes.
 */
package com.fenneto.sqlitelib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableBean {
    String value() default "";
}
