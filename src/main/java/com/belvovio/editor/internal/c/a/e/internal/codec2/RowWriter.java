/*
 * Callback that receives a rectangle's byte buffer along with a write position and a drawing
 * shift.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public interface RowWriter
{
	void encodeRow(Rectangle2 rect, byte[] buffer, Point2 writePos, Point2 drawingShift);
}
