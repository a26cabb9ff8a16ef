package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

/**
 * Marker interface for the values held by this package.
 */
public interface Value {
}
