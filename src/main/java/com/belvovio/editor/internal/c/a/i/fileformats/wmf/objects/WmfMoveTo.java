package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfPointObject;

/**
 * The META_MOVETO record: the current position moves to the inherited point.
 */
public class WmfMoveTo extends WmfPointObject {
}
