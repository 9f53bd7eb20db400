/*
 * Runtime field annotation holding one view id; ViewInject.injectField assigns the view found for
 * that id to the field.
 */
package com.fenneto.viewbind;

import androidx.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    @IdRes int value();
}
