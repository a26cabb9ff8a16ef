package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

/**
 * Represents WMF device context save command.
 */
public class WmfSaveDc
    extends WmfObject {
}
