package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtTextOut;

/**
 * Represents WMF text out command.
 */
public class WmfTextOut
    extends WmfExtTextOut {
}
