package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.markers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a type as generated support code (TypeCache carries it). It has no members and nothing
 * reads it at run time.
 */
@Target(ElementType.TYPE)
public @interface GeneratedMarker {
}
