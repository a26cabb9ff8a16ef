/*
 * Annotation kept at runtime for methods, types and constructors; it names a class and defaults to
 * Object.class.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface TypeConverterAttribute {
    Class type() default Object.class;
}
