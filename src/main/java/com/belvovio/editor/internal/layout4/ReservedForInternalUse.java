package com.belvovio.editor.internal.layout4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member that is reserved for internal use.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReservedForInternalUse
{
	/**
	 * Readable through reflection at run time; false unless set on the annotation.
	 */
	boolean isExplicitInerfaceImplementation() default false;
}
