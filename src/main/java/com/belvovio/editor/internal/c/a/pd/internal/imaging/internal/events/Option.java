/*
 * Every member has a default, so a bare @Option carries false, zeros, an empty label and
 * Object.class; runtime retention lets reflection read the values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime annotation holding one optional value of each primitive type, a string and a class.
 */
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface Option {

    boolean flag() default false;

    byte octet() default 0;

    // The default 0 is the NUL character, not the digit zero.
    char symbol() default 0;

    double scale() default 0.0;

    short shortValue() default 0;

    int intValue() default 0;

    long longValue() default 0L;

    float floatValue() default 0.0f;

    String label() default "";

    Class type() default Object.class;
}
