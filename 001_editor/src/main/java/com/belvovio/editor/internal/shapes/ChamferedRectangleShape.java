/*
 * Builds the outline of a rectangle with all four corners cut off by straight diagonal edges, as
 * one closed eight-point path. The cut length comes from the shape's first adjustment, or from a
 * default when there is none. A cut of zero or less falls back to a plain rectangle path.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.vendor.office.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ChamferedRectangleShape extends BaseGeometry
{
	/**
	 * Initializes a new instance of ChamferedRectangleShape.
	 * 
	 * @param group  The drawing canvas.
	 * @param factor The scale factor.
	 * @param delta  The offset.
	 * @param style  The stylesheet.
	 */
	ChamferedRectangleShape(DrawingCanvas group, float factor, float delta, ShapeOptions style) 
	{
		super(group, factor, delta, style);
	}

	@Override
	GeometryPath createRegion(com.belvovio.editor.internal.graphics.RectF bounds)
	{
		GeometryPath path = new GeometryPath();
		// Read adjustments.
		float value = 0;
		if (shape.adjustments.items.size() > 0)
		{
			ShapeAdjustment adjustment = (ShapeAdjustment)shape.adjustments.items.get(0);
			// The cut scales with the shorter side, so it stays proportionate on narrow shapes.
			// The converted adjustment is taken as a fraction of 21600; a converted value of 5400
			// on a 100 x 60 box gives 60 * 0.25 = 15.
			value = Math.min(bounds.getWidth(), bounds.getHeight()) * (AdjustValueConverter.convert(adjustment.getValue()) / 21600f);
		}
		else
			value = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.3f;

		if (value <= 0)
		{
			// Normal rectangle.
			path.addRectangle(bounds);
			path.closeFigure();
			return path;
		}

		// Two points sit on each side, each inset by the cut from its corner, offset by
		// startX/startY rather than by the bounds' own origin. Going from the top edge they run
		// clockwise in y-down coordinates: top, right, bottom, left.
		PointF2[] points = new PointF2[8];
		points[0] = new PointF2(value + startX, startY);
		points[1] = new PointF2(bounds.getWidth() - value + startX, startY);
		points[2] = new PointF2(bounds.getWidth() + startX, value + startY);
		points[3] = new PointF2(bounds.getWidth() + startX, bounds.getHeight() - value + startY);
		points[4] = new PointF2(bounds.getWidth() - value + startX, bounds.getHeight() + startY);
		points[5] = new PointF2(value + startX, bounds.getHeight() + startY);
		points[6] = new PointF2(startX, bounds.getHeight() - value + startY);
		points[7] = new PointF2(startX, value + startY);

		// Chamfered rectangle.
		path.addLine(points[0], points[1]);
		path.addLine(points[1], points[2]);
		path.addLine(points[2], points[3]);
		path.addLine(points[3], points[4]);
		path.addLine(points[4], points[5]);
		path.addLine(points[5], points[6]);
		path.addLine(points[6], points[7]);
		// The last segment joins the upper-left point back to the start, so the eight lines form
		// one loop before closeFigure.
		path.addLine(points[7], points[0]);

		path.closeFigure();
		return path;
	}
}
