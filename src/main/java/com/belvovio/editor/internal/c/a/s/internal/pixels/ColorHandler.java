/*
 * Callback that fills an int color array for a rectangle, given position and origin points.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;

public interface ColorHandler {
    void fillColors(Rectangle2 bounds, int[] colors, Point2 position, Point2 origin);
}
