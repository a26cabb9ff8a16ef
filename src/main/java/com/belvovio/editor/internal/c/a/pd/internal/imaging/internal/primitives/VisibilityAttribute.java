package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The .NET [ComVisible] mark: whether a type is visible to COM clients. It is kept at run time so
 * that the reflection copy can read it among a type's custom attributes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VisibilityAttribute {
    boolean visible();
}
