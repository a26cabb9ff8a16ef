package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;

/**
 * The common base of the items a shape dictionary holds: ImageGroup (a dictionary, which can be
 * the parent of another) and ImageItem (one shape). ImageGroup keeps its shapes as this type.
 */
public abstract class Block2 {
}
