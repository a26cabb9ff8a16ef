package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfPointObject;

/**
 * The META_LINETO record: a line from the current position to the inherited point, drawn with the
 * current pen; the point becomes the current position.
 */
public class WmfLineTo extends WmfPointObject {
}
