/*
 * Method-only marker kept at runtime, so reflection can find the tagged method; it carries no
 * values.
 */
package com.fenneto.permissionlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GetPermissionComplete {
}
