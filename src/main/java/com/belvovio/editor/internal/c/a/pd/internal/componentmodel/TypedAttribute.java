/*
 * Runtime-retained annotation for types, methods, fields, parameters and constructors. It carries
 * one member of each primitive type plus a String and a Class. Every member has a default, so it
 * can be written with no arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER,
	ElementType.CONSTRUCTOR })
@Retention(RetentionPolicy.RUNTIME)
public @interface TypedAttribute
{
	boolean enabled() default false;

	byte level() default 0;

	char symbol() default '\0';

	double ratio() default 0;

	short step() default 0;

	int count() default 0;

	long timeout() default 0;

	float scale() default 0;

	String label() default "";

	// Defaults to Object.class when not set.
	Class type() default Object.class;
}
