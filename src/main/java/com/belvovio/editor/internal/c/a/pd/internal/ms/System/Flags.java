package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The .NET [Flags] mark: the values of the marked enumeration combine as bit fields. It is kept
 * at run time, so that type checks through getAnnotation can see it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Flags {
}
