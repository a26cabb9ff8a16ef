/*
 * Marker annotation with no members, placed only on methods and kept for runtime reflection.
 */
package com.belvovio.editor.internal.c.a.cd.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention lets reflection find it; other retention policies would hide it at runtime.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ToolMethod
{
}
