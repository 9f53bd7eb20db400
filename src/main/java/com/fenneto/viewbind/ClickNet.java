/*
 * Runtime method annotation read by ViewInject.injectClick next to OnClick; its check flag and
 * error text go into each ClickListener.
 */
package com.fenneto.viewbind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClickNet {
    boolean isCheckNet() default true;
    String netErrorMsg() default "网络错误";
}
