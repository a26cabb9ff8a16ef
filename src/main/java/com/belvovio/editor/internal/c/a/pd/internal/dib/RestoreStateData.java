package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record restoring the saved graphics state.
 */
public class RestoreStateData extends ImageRecord {
}
