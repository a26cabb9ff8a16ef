package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

/**
 * Represents WMF set view port extension record.
 */
public class WmfSetViewportExt
    extends WmfPointObject {
}
