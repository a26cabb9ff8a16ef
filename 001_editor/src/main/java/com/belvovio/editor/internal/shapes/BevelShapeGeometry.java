/*
 * Builds a twelve-sided outline whose four corners are cut by diagonals, and shrinks the text area
 * to match. createGeometry places the vertices at the fractions 0.14, 0.37, 0.63 and 0.86 of the
 * width and height and joins them into one closed figure. resolveTextBounds insets the text
 * rectangle before the base class handles it. corners returns the same twelve points for any
 * rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class BevelShapeGeometry extends BaseShape
{
	BevelShapeGeometry(DrawingCanvas canvas, float x, float y, ShapeStyle style) throws Exception 
	{
		super(canvas, x, y, style);
	}

	@Override
	GeometryPath createGeometry(RectF bounds) 
	{
		GeometryPath path = new GeometryPath();
		
		// The origin comes from currentX/currentY, so only the width and height are read from
		// bounds.
		float x = currentX;
		float y = currentY;
		float w = bounds.getWidth();
		float h = bounds.getHeight();

		// The vertices run clockwise from the left end of the top edge. For w=100 and h=50 at
		// (0,0), the first three are (37,0), (63,0) and (86,7).
		PointF[] points = new PointF[]
		{
			new PointF(x + 0.37f * w, y),
			new PointF(x + 0.63f * w, y),
			new PointF(x + 0.86f * w, y + 0.14f * h),
			new PointF(x + w, y + 0.37f * h),
			new PointF(x + w, y + 0.63f * h),
			new PointF(x + 0.86f * w, y + 0.86f * h),
			new PointF(x + 0.63f * w, y + h),
			new PointF(x + 0.37f * w, y + h),
			new PointF(x + 0.14f * w, y + 0.86f * h),
			new PointF(x, y + 0.63f * h),
			new PointF(x , y + 0.37f * h),
			new PointF(x + 0.14f * w, y + 0.14f * h),
		};

		// Each segment joins a vertex to the next one, and the last segment goes back to points[0]
		// before the figure is closed.
		path.addLine(points[0], points[1]);
		path.addLine(points[1], points[2]);
		path.addLine(points[2], points[3]);
		path.addLine(points[3], points[4]);
		path.addLine(points[4], points[5]);
		path.addLine(points[5], points[6]);
		path.addLine(points[6], points[7]);
		path.addLine(points[7], points[8]);
		path.addLine(points[8], points[9]);
		path.addLine(points[9], points[10]);
		path.addLine(points[10], points[11]);
		path.addLine(points[11], points[0]);
		path.closeFigure();

		return path;
	}

	@Override
	RectF resolveTextBounds(RectF bounds) 
	{
		// The inset is 14% of each dimension, where the diagonal cuts begin, so 72% of the width
		// and height is left. For example, a 200×100 box at (10,10) becomes 144×72 at (38,24). The
		// caller's RectF is changed in place.
		float dw = (float) bounds.getWidth() * 0.14f;
		float dh = (float) bounds.getHeight() * 0.14f;
		bounds.setX(bounds.getX() + dw);
		bounds.setY(bounds.getY() + dh);
		bounds.setWidth(bounds.getWidth() - 2 * dw);
		bounds.setHeight(bounds.getHeight() - 2 * dh);		
		
		return super.resolveTextBounds(bounds);
	}

	/**
	 * Uses the rectangle's own origin and goes clockwise from the upper-right diagonal point.
	 * Later entries copy coordinates from earlier ones, so the array must be filled in index
	 * order.
	 */
	static PointF[] corners(RectF bounds)
	{
		float left = bounds.getX();
		float top = bounds.getY();
		float right = bounds.getX() + bounds.getWidth();
		float bottom = bounds.getY() + bounds.getHeight();
		float cx = left + bounds.getWidth() / 2f;
		float cy = top + bounds.getHeight() / 2f;		

		float w = bounds.getWidth();
		float h = bounds.getHeight();

		PointF[] snaps = new PointF[12];
		snaps[0] = new PointF(left + 0.86f * w, top + 0.14f * h);
		snaps[1] = new PointF(left + w, top + 0.37f * h);
		snaps[2] = new PointF(snaps[1].getX(), top + 0.63f * h);
		snaps[3] = new PointF(snaps[0].getX(), top + 0.86f * h);
		snaps[4] = new PointF(left + 0.63f * w, bottom);
		snaps[5] = new PointF(left + 0.37f * w, snaps[4].getY());
		snaps[6] = new PointF(left + 0.14f * w, snaps[3].getY());
		snaps[7] = new PointF(left, snaps[2].getY());
		snaps[8] = new PointF(left, snaps[1].getY());
		snaps[9] = new PointF(snaps[6].getX(), snaps[0].getY());
		snaps[10] = new PointF(snaps[5].getX(), top);
		snaps[11] = new PointF(snaps[4].getX(), top);
		
		return snaps;
	}
}
