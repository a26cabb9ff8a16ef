package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The .NET [ThreadStatic] mark on a static field whose value each thread would hold on its own.
 * It is kept at run time, so that reflection can see it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ThreadStatic {
}
