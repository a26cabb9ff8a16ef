/*
 * Runtime-retained annotation for methods, types and constructors carrying a localizable flag that
 * defaults to false when omitted.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public  @interface LocalizableAttribute {
	public boolean isLocalizable() default false;
}
