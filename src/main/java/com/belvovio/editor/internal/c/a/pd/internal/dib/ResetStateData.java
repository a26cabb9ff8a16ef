package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record clearing the clip region.
 */
public class ResetStateData extends ImageRecord {
}
