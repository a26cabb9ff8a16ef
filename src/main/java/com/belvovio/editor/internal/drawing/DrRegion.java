package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * A region of the drawing contracts (beside DrawingColor, DrawingPen, DrawingMatrix): the area it
 * covers, as a set of rectangles.
 */
public interface DrRegion {
    RectangleF2[] getRectangles();
}
