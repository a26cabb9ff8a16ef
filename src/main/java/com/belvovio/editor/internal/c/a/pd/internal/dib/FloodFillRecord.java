package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The WMF flood-fill record (META_FLOODFILL); its renderer draws nothing.
 */
public class FloodFillRecord extends ImageRecord {
}
