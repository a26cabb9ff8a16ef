package com.belvovio.editor.internal.c.a.pd.internal.numerics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention, on methods only. value names the part of the Java method name that stands
 * for another member's name; reflection prefixes it with "_" in the reported name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface AliasAnnotation
{
	String value();
}
