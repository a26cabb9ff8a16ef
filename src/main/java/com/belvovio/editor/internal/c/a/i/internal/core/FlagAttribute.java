package com.belvovio.editor.internal.c.a.i.internal.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime marker for methods, types and constructors, with an optional flag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface FlagAttribute {
    // Retained at runtime so the flag can be read by reflection; enabled is false unless set.
    boolean enabled() default false;
}
