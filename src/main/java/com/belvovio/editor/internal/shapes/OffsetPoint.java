/*
 * Holds a location point together with horizontal and vertical offsets; the no-argument
 * constructor leaves location null and both offsets zero.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

final class OffsetPoint 
{
	PointF2 location;
	float offsetX;
	float offsetY;

	public OffsetPoint() {}

	OffsetPoint(
		PointF2 location,
		float offsetX,
		float offsetY)
	{
		this.location = location;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
}
