package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as a tool entry point, identified by its guid. Its package is also the anchor for
 * the engine's bundled resources (ToolMethod.class.getResourceAsStream).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ToolMethod {
    String guid();
}
