/*
 * Outlines a five-point polygon whose point sits at the bottom centre for direction 1 or 4 and at
 * the top centre for direction 2 or 3. The slanted edges cover 20% of the height. Text is confined
 * to the remaining rectangular 80%, on the side away from the point. Any other direction leaves
 * all five array slots null.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class PentagonShape2 extends ShapeTransformer
{
	PentagonShape2(DrawingCanvas graphics, float dpiX, float dpiY, ShapeOptions shape)
	{
		super(graphics, dpiX, dpiY, shape);
	}

	@Override
	GeometryPath createRegion(RectF bounds)
	{
		float left = bounds.getX();
		float top = bounds.getY();
		float width = bounds.getWidth();
		float height = bounds.getHeight();

		PointF2[] points = new PointF2[5];
		switch (shape.direction)
		{
			case 1:
			case 4:
				points[0] = new PointF2(left, top);
				points[1] = new PointF2(left + width, top);
				// For example, with height 50 the sides end at top+40 and the tip sits at top+50.
				points[2] = new PointF2(left + width, top + (0.8f * height));
				points[3] = new PointF2(left + (0.5f * width), top + height);
				points[4] = new PointF2(left, top + (0.8f * height));
				break;

			case 2:
			case 3:
				// Here the point is on top. The shoulders sit 20% down, and the base spans the
				// full width at the bottom.
				points[0] = new PointF2(left, top + (bounds.getHeight() * 0.2f));
				points[1] = new PointF2(left + (width * 0.5f), top);
				points[2] = new PointF2(left + width, top + (0.2f * height));
				points[3] = new PointF2(left + width, top + height);
				points[4] = new PointF2(left, top + height);

				break;
		}

		GeometryPath path = new GeometryPath();
		path.addPolygon(points);
		return (path);
	}

	@Override
	void drawText(RectF bounds) throws Exception
	{
		super.drawText(inset(bounds));
	}

	private RectF inset(RectF bounds)
	{
		float left = bounds.getX();
		float top = bounds.getY();

		switch (shape.direction)
		{
			case 2:
			case 3:
				// When the point is on top, shift the text box down past it. For example, height
				// 50 moves the top down by 10 and keeps a height of 40.
				top = bounds.getY() + (bounds.getHeight() * 0.2f);
				break;
		}

		return new RectF(left, top, bounds.getWidth(), bounds.getHeight() * 0.8f);
	}
}
