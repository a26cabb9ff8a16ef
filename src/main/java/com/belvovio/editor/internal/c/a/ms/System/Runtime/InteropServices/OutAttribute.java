/*
 * Marker annotation with no elements, retained at runtime and applicable only to parameters, the
 * counterpart of InAttribute.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
@SuppressWarnings("WeakerAccess")
public @interface OutAttribute {
}
