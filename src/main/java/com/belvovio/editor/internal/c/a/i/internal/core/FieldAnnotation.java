/*
 * Marker annotation with no elements, kept at runtime so reflection can see it, and allowed on
 * fields only.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldAnnotation {
}
