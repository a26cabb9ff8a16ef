package com.belvovio.editor.internal.bundled.lib.imaging.internal.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field (or its accessor) whose object is captured and restored as a nested object state
 * by ObjectStateHelper, instead of being stored by reference.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface StateAnnotation {
}
