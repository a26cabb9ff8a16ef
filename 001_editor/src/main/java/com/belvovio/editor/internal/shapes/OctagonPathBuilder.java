/*
 * Builds a frame-shaped path from two closed subpaths: an outer rectangle and an inner one inset
 * by delta on every side, both shifted by the inherited currentX and currentY.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class OctagonPathBuilder extends BaseShape
{	
	/**
	 * Initializes a new instance of the OctagonPathBuilder class.
	 *
	 * @param shape the shape.
	 * @param left the left offset.
	 * @param top the top offset.
	 * @param shapeEx current shape props.
	 *
	 * @throws Exception
	 */
	OctagonPathBuilder(DrawingCanvas shape, float left, float top, ShapeStyle2 shapeEx) throws Exception
	{
		super(shape, left, top, shapeEx);
	}

	/**
	 * Creates the geometry.
	 *
	 * @return GeometryPath of shape according Shape and properties.
	 */
	com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath createGeometry(RectF rect)
	{
		com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath res = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
		float delta = 0;

		// The inset is the shorter side times the converted first adjustment divided by 100000.
		// For example, 25000 on a 200x100 rect gives 25. With no adjustments or no items, it falls
		// back to 13% of the height.
		if (shape.getAdjustments() != null)
			if (shape.getAdjustments().items.size() > 0)
				delta = Math.min(rect.getWidth(), rect.getHeight())
						* com.belvovio.editor.internal.cells.core.shapes.platform.system.AdjustValueConverter.convert(shape.getAdjustments().items.get(0)) / 100000;
			else
				delta = 0.13f * rect.getHeight();
		else
			delta = 0.13f * rect.getHeight();

		// With no positive inset, only the plain rect is emitted.
		if (delta <= 0)
		{
			res.addRect(rect);
			res.closePath();
			return res;
		}

		// Points 0-3 are the outer corners, starting top-left and going clockwise. Points 4-7 are
		// the same corners moved delta inward.
		PointF2[] points = new PointF2[] {
			new PointF2(currentX, currentY),
			new PointF2(rect.getWidth() + currentX, currentY),
			new PointF2(rect.getWidth() + currentX, rect.getHeight() + currentY),
			new PointF2(currentX, rect.getHeight() + currentY),
			new PointF2(delta + currentX, delta + currentY),
			new PointF2(rect.getWidth() - delta + currentX, delta + currentY),
			new PointF2(rect.getWidth() - delta + currentX, rect.getHeight() - delta + currentY),
			new PointF2(delta + currentX, rect.getHeight() - delta + currentY)
		};

		res.addLine(points[0], points[1]);
		res.addLine(points[1], points[2]);
		res.addLine(points[2], points[3]);
		res.addLine(points[3], points[0]);
		res.closePath();
		
		// The inner loop begins after the outer loop is closed, so it forms a separate subpath.
		res.addLine(points[4], points[5]);
		res.addLine(points[5], points[6]);
		res.addLine(points[6], points[7]);
		res.addLine(points[7], points[4]);
		res.closePath();

		return res;
	}
}
