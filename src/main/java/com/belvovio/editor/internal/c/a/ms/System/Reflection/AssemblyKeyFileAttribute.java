/*
 * Marker annotation carrying no values, retained at run time and allowed only on type
 * declarations.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface AssemblyKeyFileAttribute {
}
