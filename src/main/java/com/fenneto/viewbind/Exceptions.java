/*
 * Package-private runtime marker for methods with no members, so only this package can apply it.
 */
package com.fenneto.viewbind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@interface Exceptions {
}
