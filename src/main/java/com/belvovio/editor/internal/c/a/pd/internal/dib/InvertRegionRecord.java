package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The WMF invert-region record (META_INVERTREGION); it is rendered as a {@link WmfInvertRegion}.
 */
public class InvertRegionRecord extends WmfInvertRegion {
}
