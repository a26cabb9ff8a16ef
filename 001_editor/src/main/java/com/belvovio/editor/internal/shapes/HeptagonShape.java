/*
 * Builds the outline of a seven-pointed star inside a bounding rectangle, and separately returns
 * seven corner points on the same outer ellipse. createGeometry sizes an outer ellipse from the
 * bounds and an inner one from the inset d, then joins alternating outer and inner points into one
 * path.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.drawing.shapes.support.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

///<summary>
/// A heptagon drawer.
///</summary>
class HeptagonShape extends BaseShape
{
	HeptagonShape(DrawingCanvas canvas, float heightRef, float angleInRadians, ShapeStyle2 style) throws Exception
	{
		super(canvas, heightRef, angleInRadians, style);
	}

	@Override
	GeometryPath createGeometry(RectF bounds)
	{

		float x = bounds.getLeft();
		float y = bounds.getTop();
		float width = bounds.getWidth();
		float height = bounds.getHeight();

		// For wide bounds d scales with the height, otherwise with the larger side: for 200 by 100
		// bounds, d = 100 * 35591 / 100000, about 35.6.
		float d;

		// without an adjust value the default of 35591 is used
		if (shape.getGeometry() != null)
		{
			if (shape.getGeometry().adjustValues.size() > 0)
			{
				if (width > height)
				{
					d = Math.min(width, height) * AdjustValueConverter.parseValue(shape.getGeometry().adjustValues.get(0)) / 100000.0f;
				}
				else
				{
					d = Math.max(width, height) * AdjustValueConverter.parseValue(shape.getGeometry().adjustValues.get(0)) / 100000.0f;
				}
			}
			else if (width > height)
			{
				d = Math.min(width, height) * 35591.0f / 100000.0f;
			}
			else
			{
				d = Math.max(width, height) * 35591.0f / 100000.0f;
			}
		}
		else if (width > height)
		{
			d = Math.min(width, height) * 35591.0f / 100000.0f;
		}
		else
		{
			d = Math.max(width, height) * 35591.0f / 100000.0f;
		}

		double alfa = AngleMath.toRadians(180 / 2.0 / 7);
		double beta = AngleMath.toRadians(64.28571428571429);

		// b2 shrinks b3 by the height minus 2d, so d equal to half the height makes the inner
		// ellipse as tall as the outer one, and a2 scales the inner width by that same ratio.
		float b3 = (float)(2 * height / (1 + Math.sin(beta)));
		float a = (float)(width / Math.cos(alfa));
		float b2 = b3 - (2 * (bounds.getHeight() / 2 - d));
		float a2 = b2 * a / b3;

		// a1 is the ellipse's left edge, placed so that the centre a1 + a / 2 works out to x +
		// width / 2, the middle of the bounds.
		float a1 = (float)(x - a * (1 - Math.cos(alfa)) / 2);

		GeometryPath path = new GeometryPath();

		PointF2[] dots = new PointF2[3];

		// Each pass adds two edges, from outer corner j to an inner point 24 degrees on and then
		// to corner j + 1. Integer division truncates 360 * j / 7, so j = 1 gives 51, and j + 1 =
		// 7 gives 360, which closes the star. The int casts drop fractions.
		for (int j = 0; j < 7; j++)
		{
			dots[0] = new PointF2((int)(a1 + a / 2 + Math.cos(AngleMath.toRadians(-12 + (360 * j / 7))) * a / 2), (int)(y + b3 / 2 - Math.sin(AngleMath.toRadians(-12 + (360 * j / 7))) * b3 / 2));
			dots[2] = new PointF2((int)(a1 + a / 2 + Math.cos(AngleMath.toRadians(-12 + (360 * (j + 1) / 7))) * a / 2), (int)(y + b3 / 2 - Math.sin(AngleMath.toRadians(-12 + (360 * (j + 1) / 7))) * b3 / 2));
			dots[1] = new PointF2((int)(a1 + a / 2 + Math.cos(AngleMath.toRadians((360 * j / 7) + 12)) * a2 / 2), (int)(y + b3 / 2 - Math.sin(AngleMath.toRadians((360 * j / 7) + 12)) * b2 / 2));

			path.addLine(dots[0], dots[1]);
			path.addLine(dots[1], dots[2]);

		}

		return path;
	}

	/**
	 * Unlike createGeometry, this starts at -38, adds the sine term and keeps fractional
	 * coordinates.
	 */
	static PointF2[] getHeptagonPoints(RectF rect)
	{
		float left = rect.getLeft();
		float top = rect.getTop();
		float right = rect.getLeft() + rect.getWidth();
		float bottom = rect.getTop() + rect.getHeight();

		float midx = left + rect.getWidth() / (float)2.0;
		float midy = top + rect.getHeight() / (float)2.0;

		float width = rect.getWidth();

		double alfa = AngleMath.toRadians(180 / 2.0 / 7);
		double beta = AngleMath.toRadians(64.28571428571429);

		float b3 = (float)(2 * rect.getHeight() / (1 + Math.sin(beta)));
		float a = (float)(width / Math.cos(alfa));

		float a1 = (float)(left - a * (1 - Math.cos(alfa)) / 2);

		PointF2[] dots = new PointF2[7];
		for (int j = 0; j < dots.length; j++)
		{
			dots[j] = new PointF2((float)(a1 + a / 2 + Math.cos(AngleMath.toRadians(-38 + (360 * j / 7))) * a / 2), (float)(top + b3 / 2 + Math.sin(AngleMath.toRadians(-38 + (360 * j / 7))) * b3 / 2));
		}

		return dots;
	}

}
