package com.belvovio.editor.internal.c.a.i.internal.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Annotation for marking method parameters.
 */
@Target(ElementType.PARAMETER)
public @interface ParameterMarker {
}
