package com.belvovio.editor.internal.c.a.pd.internal.segmentation2;

/**
 * The marker interface. The marked classes should implement this interface.
 */
public interface Marker {
}
