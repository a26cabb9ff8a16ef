package com.belvovio.editor.internal.c.a.s.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;

/**
 * Takes decoded ARGB pixels of an area of an image: bounds is the area, data its pixels row by row,
 * start and end the area's corners in the destination image.
 */
public interface PixelSink
{
	void writePixels(Rectangle2 bounds, int[] data, Vector2 start, Vector2 end);
}
