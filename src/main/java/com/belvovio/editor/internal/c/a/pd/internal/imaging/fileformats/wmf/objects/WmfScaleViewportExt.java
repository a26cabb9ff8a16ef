package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

/**
 * Represents WMF scale view port extension.
 */
public class WmfScaleViewportExt
    extends WmfScaleWindowExt {
}
