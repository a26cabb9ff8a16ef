package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

/**
 * Represents WMF set window extension record.
 */
public class WmfSetWindowExt
    extends WmfPointObject {
}
