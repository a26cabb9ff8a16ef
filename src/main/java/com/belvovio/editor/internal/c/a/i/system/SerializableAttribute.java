package com.belvovio.editor.internal.c.a.i.system;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The .NET [Serializable] mark. It is kept at run time, because the type checks
 * (getAnnotation, custom attributes) look for it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableAttribute
{
}
