package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Marks what may stand inside a psf:ScoredProperty element (values, parameter references and
 * properties).
 */
public interface ScoredPropertyContent {
}
