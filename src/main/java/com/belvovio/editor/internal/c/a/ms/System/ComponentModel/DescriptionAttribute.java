/*
 * Runtime-retained annotation for methods, types and constructors whose single string element,
 * named category, defaults to empty.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public  @interface DescriptionAttribute {
	public String category() default "";
}
