/*
 * Method annotation kept at runtime and readable through reflection, carrying one string that is
 * empty by default.
 */
package com.belvovio.editor.internal.c.a.s.internal.conversion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodLabel {
    String value() default "";
}
