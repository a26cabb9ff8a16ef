package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that only caches what can be computed again (for example a type's member
 * resolver), so that it is not part of the object's state. It is kept at run time, so that
 * reflection can see it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CacheField {
}
