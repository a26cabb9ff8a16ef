package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a member whose work is not complete in this port (the binary and remainder reads of
 * XmlEntityReference). It is a note for readers; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface Annotation2 {
}
