package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Marks what may stand inside a psf:Property element (values and nested properties).
 */
public interface PropertyContent {
}
