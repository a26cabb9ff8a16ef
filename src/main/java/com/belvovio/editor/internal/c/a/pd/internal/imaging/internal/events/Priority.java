/*
 * Runtime annotation for methods, types and constructors holding one int priority, which is 1 when
 * not given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface Priority {

    int priority() default 1;
}
