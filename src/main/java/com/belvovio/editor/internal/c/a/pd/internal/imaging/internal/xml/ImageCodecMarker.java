package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method of the image format helpers (format detection, header info). It has no members
 * and nothing reads it at run time.
 */
@Target(ElementType.METHOD)
public @interface ImageCodecMarker {
}
