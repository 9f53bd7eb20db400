/*
 * Type-level annotation, readable at runtime, that holds permission name strings.
 */
package com.fenneto.permissionlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 要申请的权限
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface GetPermissions {
    /**
     * The default is a one-element array holding an empty string, not an empty array.
     */
    String[] value() default {""};
}
