package com.belvovio.editor.internal.c.a.i.internal.interop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replaces the name after its first four characters (the accessor prefix) with value, for the reflected member name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NamePrefix {
    String value();
}
