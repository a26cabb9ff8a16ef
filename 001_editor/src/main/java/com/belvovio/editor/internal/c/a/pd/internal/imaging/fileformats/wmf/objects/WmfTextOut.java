package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

/**
 * Represents WMF text out command.
 */
public class WmfTextOut
    extends WmfExtTextOut {
}
