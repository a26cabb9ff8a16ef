package com.belvovio.editor.internal.c.a.pd.internal.layout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How the fields of a value type lie in memory (the .NET StructLayout attribute kept as metadata):
 * kind 0 sequential, 2 explicit (each field placed by its FieldOffset), pack the field alignment.
 * Java lays out fields itself; nothing reads this at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StructLayout {
    int kind();

    int pack();
}
