package com.belvovio.editor.internal.c.a.i.internal.delegates;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter or setter pair as a property of the ported type, or, with isProperty false, as a
 * plain method that only looks like one.
 */
@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface PropertyMarker
{
	boolean isProperty() default true;
}
