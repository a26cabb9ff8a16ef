/*
 * Builds a plaque outline: a rectangle whose four corners are each replaced by a square notch of
 * depth dif, cut inward from both edges. The notched path is placed at startX/startY and uses only
 * the width and height of bounds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.core.AdjustValueConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class PlaqueShape extends BaseGeometry
{
	PlaqueShape(Canvas canvas, float x, float y, Shape2 shape)
	{
		super(canvas, x, y, shape);
	}

	@Override
	GeometryPath createRegion(RectF bounds)
	{
		GeometryPath path = new GeometryPath();

		PointF[] points = new PointF[12];

		float dif = 0;

		// Without an adjust value the notch is 24% of the shorter side, so a 100 by 50 box gives a
		// dif of 12. With an adjust value, a converted 10800 on the same box gives 25.
		if (this.shape.adjustments.values.size() > 0)
		{
			// The adjust value is measured in 1/21600 of the shorter side.
			dif = Math.min(bounds.getWidth(), bounds.getHeight()) * 
				AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue)this.shape.adjustments.values.get(0)).getValue())) / 21600;
		}
		else
		{dif = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.24f;}

		// A zero or negative depth leaves no notch, so the plain bounds rectangle is returned.
		if (dif <= 0)
		{
			path.addRectangle(bounds);
			path.closeFigure();
			return path;
		}
		// Points run clockwise from the left edge. Each corner adds an edge point, an inner vertex
		// set dif in from both edges, and the next edge point; points 0, 1 and 2 form the top-left
		// corner.
		points[0] = new PointF(this.startX, this.startY + dif);
		points[1] = new PointF(this.startX + dif, this.startY + dif);
		points[2] = new PointF(this.startX + dif, this.startY);
		points[3] = new PointF(bounds.getWidth() - dif + this.startX, this.startY);
		points[4] = new PointF(bounds.getWidth() - dif + this.startX, this.startY + dif);
		points[5] = new PointF(this.startX + bounds.getWidth(), this.startY + dif);
		points[6] = new PointF(this.startX + bounds.getWidth(), bounds.getHeight() - dif + this.startY);
		points[7] = new PointF(bounds.getWidth() - dif + this.startX, bounds.getHeight() - dif + this.startY);
		points[8] = new PointF(bounds.getWidth() - dif + this.startX, this.startY + bounds.getHeight());
		points[9] = new PointF(this.startX + dif, this.startY + bounds.getHeight());
		points[10] = new PointF(this.startX + dif, bounds.getHeight() - dif + this.startY);
		points[11] = new PointF(this.startX, bounds.getHeight() - dif + this.startY);
		// Each segment joins consecutive points, and the last one returns to point 0, closing a
		// single figure.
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
}
