/*
 * Defines a method annotation carrying one optional string value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numerics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read it on methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface MemberAnnotation
{

	String value() default "";
}
