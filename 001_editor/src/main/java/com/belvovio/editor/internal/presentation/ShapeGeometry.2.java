/*
 * Builds a GraphicsPath2 outline for one of four shape kinds chosen by an integer. build stores a
 * centre and a size adjusted per kind. generate then scales that size by a width factor and
 * rebuilds the path around the centre. build must run before generate, because generate reads the
 * stored origin, halfSize and offset.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

final class ShapeGeometry
{
    public final int shapeType;
	public final GraphicsPath2 path = new GraphicsPath2();

	private PointF3 halfSize = new PointF3();
	private PointF3 origin = new PointF3();
	private PointF3 offset = new PointF3();
	/**
	 * Allocated only for kind 1 (4 vertices) and kind 3 (12 vertices) and refilled on every
	 * generate; the other kinds never use it.
	 */
	private PointF2[] points;

	public ShapeGeometry(int shapeType)
	{
		this.shapeType = shapeType;

		if (this.shapeType == 3)
		{
			this.points = (PointF2[])(PointF2[])ArrayHelper2.unwrap(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), 12));
		}
		else if (this.shapeType == 1)
		{
			this.points = (PointF2[])(PointF2[])ArrayHelper2.unwrap(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), 4));
		}
	}

	public final void build(PointF3 centre, PointF3 size)
	{
		// Kind 0 enlarges the size by the square root of 2, kind 1 doubles it, and every other
		// kind keeps it unchanged.
		if (this.shapeType == 0)
		{
			PointF3.multiply(size, (float)MathHelper.sqrt(2.0)).copyTo(this.halfSize);
		}
		else if (this.shapeType == 1)
		{
			PointF3.multiply(size, 2.0F).copyTo(this.halfSize);
		}
		else
		{
			size.copyTo(this.halfSize);
		}

		centre.copyTo(this.origin);
		// offset is origin minus half of halfSize; for example, origin (10,10) and halfSize (4,4)
		// give (8,8).
		PointF3.subtract(this.origin, PointF3.divide(this.halfSize, 2)).copyTo(this.offset);
	}

	public final void generate(float width)
	{
		// v is the full extent and size is half of it. With halfSize (4,4), origin (10,10) and
		// width 3, v is (12,12), size is (6,6), start is (4,4) and end is (16,16).
		PointF3 v = PointF3.multiply(this.halfSize, width).copy();
		PointF3 size = PointF3.divide(v, 2).copy();
		this.path.reset();

		PointF3 start = PointF3.subtract(this.origin, size).copy();
		PointF3 end;
		if (this.shapeType == 0)
		{
			this.path.addRectangle(start.x, start.y, v.x, v.y);
		}
		else if (this.shapeType == 1)
		{
			end = PointF3.add(this.origin, size).copy();
			// The diamond's vertices sit at the middles of the top, right, bottom and left edges
			// of the start–end box.
			this.points[0] = new PointF2(this.origin.x, start.y);
			this.points[1] = new PointF2(end.x, this.origin.y);
			this.points[2] = new PointF2(this.origin.x, end.y);
			this.points[3] = new PointF2(start.x, this.origin.y);
			this.path.addLines(this.points);
		}
		else if (this.shapeType == 2)
		{
			this.path.addRectanglePath(new RectangleF2(start.x, start.y, v.x, v.y));
		}
		else if (this.shapeType == 3)
		{
			// Outline of a plus sign.
			end = PointF3.add(this.origin, size).copy();
			// The outer coordinates come from start and end. The inner band uses offset and offset
			// + halfSize, which do not depend on width: with the numbers above, 8 and 12 against 4
			// and 16.
			this.points[0] = new PointF2(this.offset.x, start.y);
			this.points[1] = new PointF2(start.x, start.y);
			this.points[2] = new PointF2(start.x, this.offset.y);
			this.points[3] = new PointF2(end.x, this.offset.y);
			this.points[4] = new PointF2(end.x, start.y);
			this.points[5] = new PointF2(this.offset.x + this.halfSize.x, start.y);
			this.points[6] = new PointF2(this.offset.x + this.halfSize.x, end.y);
			this.points[7] = new PointF2(end.x, end.y);
			this.points[8] = new PointF2(end.x, this.offset.y + this.halfSize.y);
			this.points[9] = new PointF2(start.x, this.offset.y + this.halfSize.y);
			this.points[10] = new PointF2(start.x, end.y);
			this.points[11] = new PointF2(this.offset.x, end.y);
			this.path.addLines(this.points);
		}
	}
}
