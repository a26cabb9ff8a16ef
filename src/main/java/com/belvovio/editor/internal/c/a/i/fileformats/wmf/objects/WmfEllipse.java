package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRectangle;

/**
 * The META_ELLIPSE record: the ellipse inscribed in the inherited bounding rectangle, outlined
 * with the current pen and filled with the current brush.
 */
public class WmfEllipse extends WmfRectangle {
}
