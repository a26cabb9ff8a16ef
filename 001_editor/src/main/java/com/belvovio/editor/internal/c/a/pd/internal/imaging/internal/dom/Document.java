package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

/**
 * The document node of the imaging DOM, which {@link Node2#getOwnerDocument()} returns.
 * Its callers use no member of it beyond those of {@link Node2}.
 */
public interface Document extends Node2 {
}
