/*
 * Runtime-retained contract annotation with two required int elements, usable on annotation types,
 * constructors, methods, types and packages.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.ConstrainedExecution;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings("WeakerAccess")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE, ElementType.PACKAGE})
public @interface ReliabilityContractAttribute {
	// CriticalFinalizerObject fills this from a Consistency constant.
	int consistencyGuarantee();

	int cer();
}
