package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The WMF region-painting record (META_PAINTREGION, type code 0x012B).
 */
public class PaintRegionRecord extends ImageRecord {
}
