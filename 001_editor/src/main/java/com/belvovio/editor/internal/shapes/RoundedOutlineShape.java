/*
 * Outlines the rectangle with eight straight segments: each quarter runs from an edge midpoint to
 * a diagonal point on a smaller inner ellipse, then on to the next edge midpoint. The first
 * adjustment, converted, sets how far the diagonal points sit from the centre; 13542 is used when
 * there is none.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.model.shapes.common.util.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class RoundedOutlineShape extends BaseShape {
	RoundedOutlineShape(Canvas canvas, float left, float top,
			ShapeStyle shape) throws Exception {
		super(canvas, left, top, shape);
	}

	@Override
	GeometryPath createGeometry(RectF rect) {
		float mx = rect.getLeft();
		float my = rect.getTop();
		float w = rect.getWidth();
		float h = rect.getHeight();
		// Both branches pick the height, min(w, h) when w > h and max(w, h) otherwise, so r = h ×
		// adjustment / 100000.
		float r = 0;
		if(shape.getAdjustments()!=null)
		{
			if(shape.getAdjustments().values.size()>0)
			{
				if (w > h) {
					r = (float) (Math.min(w, h) * AdjustValueConverter.convert(shape.getAdjustments().values.get(0)) / 100000f);
				}
				else
				{
					r = (float) (Math.max(w, h) * AdjustValueConverter.convert(shape.getAdjustments().values.get(0)) / 100000f);
					
				}
			}
			else
			{
				if (w > h) {
					r = (float) (Math.min(w, h) * 13542 / 100000f); // 13542 default
				}
				else
				{
					r = (float) (Math.max(w, h) * 13542 / 100000f); // 13542 default
					
				}
			}
		}
		else
		{
			if (w > h) {
				r = (float) (Math.min(w, h) * 13542 / 100000f); // 13542 default
			}
			else
			{
				r = (float) (Math.max(w, h) * 13542 / 100000f); // 13542 default
				
			}
		}

		// h2 reduces to 2r and w2 to 2r·w/h. Example with the default, w = 200 and h = 100: r =
		// 13.542, h2 = 27.084, w2 = 54.168, and the first diagonal point lies about 19.15 right of
		// the centre with a y offset of about -9.58.
		float h2 = h - (((h / 2f) - r) * 2f);
		float w2 = h2 * w / h;
		GeometryPath path = new GeometryPath();
		PointF2[] points = new PointF2[3];
		// i = 0 starts at the midpoint (mx + w, my + h/2), and each step advances 90 with the sine
		// negated.
		for (int i = 0; i < 4; ++i) {
			points[0] = new PointF2(
					(float) (mx + w / 2f
							+ Math.cos(AngleMath.toRadians(i * 90)) * w / 2f),
					(float) (my + h / 2f + (-Math.sin(AngleMath
							.toRadians(i * 90))) * h / 2f));
			points[1] = new PointF2(
					(float) (mx + w / 2f
							+ Math.cos(AngleMath.toRadians(45 + i * 90))
							* w2 / 2f),
					(float) (my + h / 2f + (-Math.sin(AngleMath
							.toRadians(45 + i * 90))) * h2 / 2f));
			points[2] = new PointF2(
					(float) (mx + w / 2f
							+ Math.cos(AngleMath.toRadians((i + 1) * 90))
							* w / 2f),
					(float) (my + h / 2f + (-Math.sin(AngleMath
							.toRadians((i + 1) * 90))) * h / 2f));
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
		}
		return path;

	}
}
