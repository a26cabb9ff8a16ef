package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method of a class that makes its copy (the member .NET's ICloneable.Clone maps to).
 * It is kept at run time, so that reflection can find the method through getAnnotation.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CloneMethod {
}
