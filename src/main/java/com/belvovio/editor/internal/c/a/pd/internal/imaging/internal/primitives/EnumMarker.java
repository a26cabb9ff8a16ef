package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that stands for a .NET enum (its int constants); kind tells the enum's variant, 0 by default.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnumMarker {
    int kind() default 0;
}
