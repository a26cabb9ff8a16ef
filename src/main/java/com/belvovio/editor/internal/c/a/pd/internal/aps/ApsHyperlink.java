package com.belvovio.editor.internal.c.a.pd.internal.aps;

/**
 * A link carried by an APS node (canvas, path, glyphs, image); the factory builds it from its
 * bounds and its target.
 */
public interface ApsHyperlink {
}
