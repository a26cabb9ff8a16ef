/*
 * Defines a member-less annotation for types, kept at runtime so reflection can detect it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numerics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface TypeAnnotation
{

}
