package com.belvovio.editor.internal.c.a.pd.internal.fieldlayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The byte offset of a field in a value type with explicit layout (the .NET FieldOffset attribute
 * kept as metadata; fields at the same offset share storage there, a union). Nothing reads it at
 * run time in Java.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldOffset {
    int value();
}
