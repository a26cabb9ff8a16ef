/*
 * Runtime-retained annotation for methods, types and constructors carrying an int visibility value
 * that defaults to 1 when omitted.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public  @interface DesignerSerializationVisibilityAttribute {
	public int visibility() default 1;
}
