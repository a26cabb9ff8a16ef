/*
 * Annotation kept at runtime, so reflection can read it on methods, types and constructors; when
 * omitted, value is 0 and enabled is false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface SecurityAttribute {
    int value() default 0;
    boolean enabled() default false;
}
