package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A WMF region inversion.
 */
public class WmfInvertRegion extends ImageRecord {
}
