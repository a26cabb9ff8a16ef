/*
 * Maps a line-end type code and the start or end flag to a cap. Types 1 to 3 each give one class
 * that receives isStart as a flag, and types 0x11 to 0x14 pick one of two classes by isStart. Only
 * type 2 uses offset, direction and lineEndWidth.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

public class CapFactory
{
	public static Cap createCap(float size, boolean isStart, int lineEndType, int lineEndWidth, PathSink shape,
								PointF2 corner1, PointF2 corner2, PointF2 corner3, PointF2 corner4, PointF2 offset, PointF2 direction)
	{
		switch (lineEndType)
		{
			// These four codes all draw nothing at the line end.
			case 0:
			case 0x10:
			case 0xf0:
			case 0xff:
				return new EmptyCap();

			case 1:
				return new FlatCap(isStart, size, shape, corner1, corner2, corner3, corner4);

			case 2:
				return new CircleCap(isStart, size, shape, corner1, corner2, corner3, corner4, offset, direction, lineEndWidth);

			case 3:
				return new BarCap(isStart, size, shape, corner1, corner2, corner3, corner4);

			case 0x11:
				return isStart ? new ArcEndConnector(size, shape, corner1, corner2, corner3, corner4)
						 : new OpenArrowCap(size, shape, corner1, corner2, corner3, corner4);

			case 0x12:
				return isStart ? new RoundArrowCap(size, shape, corner1, corner2, corner3, corner4)
						 : new SquareArrowCap(size, shape, corner1, corner2, corner3, corner4);

			case 0x13:
				return isStart ? new DiamondEndConnector(size, shape, corner1, corner2, corner3, corner4)
						 : new DiamondStartConnector(size, shape, corner1, corner2, corner3, corner4);

			case 0x14:
				return isStart ? new ArrowCap(size, shape, corner1, corner2, corner3, corner4)
						 : new TriangleEndConnector(size, shape, corner1, corner2, corner3, corner4);

			// Any other code, including 4 to 0x0f, is rejected with IllegalArgumentException.
			default:
				throw new IllegalArgumentException("Undefined cap " + lineEndType);
		}
	}
}
