package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout;

/**
 * Marker interface.
 */
public interface TextMarker {
}
