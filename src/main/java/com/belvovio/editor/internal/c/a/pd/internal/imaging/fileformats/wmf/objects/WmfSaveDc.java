package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Represents WMF device context save command.
 */
public class WmfSaveDc
    extends WmfObject {
}
