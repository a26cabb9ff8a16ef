/*
 * Declares an annotation, kept at runtime so reflection can read it. It carries a primitive, text
 * or class value on types, methods, fields, parameters and constructors.
 */
package com.belvovio.editor.internal.c.a.i.internal.delegates;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Attribute to define typed value inside of java annotation.
 */
@Target(value = {ElementType.TYPE, ElementType.METHOD,
		ElementType.FIELD, ElementType.PARAMETER,
		ElementType.CONSTRUCTOR})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TypedAttribute
{
	boolean enabled() default false;

	byte byteValue() default 0;

	char charValue() default 0;

	double doubleValue() default 0;

	short shortValue() default 0;

	int intValue() default 0;

	long longValue() default 0;

	float floatValue() default 0;

	String text() default "";

	// Defaults to Object.class because annotation members cannot default to null.
	@SuppressWarnings("rawtypes")
    Class type() default Object.class;
}
