package com.belvovio.editor.internal.c.a.ms.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies the usage of another attribute class: the program elements it may be applied to (an
 * {@link AttributeTargets} combination), whether it may be applied more than once, and whether it
 * is inherited by derived classes and overriding members.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface AttributeUsageAttribute {
    int validOn();

    boolean allowMultiple() default false;

    boolean inherited() default true;
}
