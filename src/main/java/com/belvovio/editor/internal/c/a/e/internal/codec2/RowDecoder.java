/*
 * Callback that receives a rectangle's int pixels along with a write point and a copy shift.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/**
 * Row delegate.
 */
public interface RowDecoder
{
	void decodeRow(Rectangle2 rect, int[] pixels, Point2 writePoint, Point2 copyShift);
}
