package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an element type whose values PagedArray may keep in raw mapped arrays instead of
 * serializing them page by page. Read at run time through Class.getAnnotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NoPaging {
}
