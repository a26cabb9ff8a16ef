/*
 * Builds a zigzag ring of 32 teeth around the ellipse inscribed in the rectangle. Outer points lie
 * on that ellipse every 11.25 degrees, and each tooth's inner point sits at the mid angle on a
 * smaller concentric ellipse of the same aspect ratio, whose depth comes from the first adjust
 * value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.base.runtime.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class RangeInfo extends BaseGeometry {

	RangeInfo(DrawingCanvas canvas, float x, float y, ShapeOptions options) {
		super(canvas, x, y, options);
	}

	@Override
	GeometryPath createRegion(RectF rect) {
		float x = rect.getX();
		float y = rect.getY();
		float width = rect.getWidth();
		float height = rect.getHeight();
		float unusedOffset = 0.0F;
		float innerRadiusY;

		// The adjust value is out of 10800: the inner half-height is half the height times (1 -
		// value/10800). The default factor 0.7708333 equals a value of 2475; a height of 100 then
		// gives 38.54.
		if (this.shape.adjustments.values.size() > 0) {
			innerRadiusY = height / 2.0F
					* (1.0F - AdjustValueConverter
							.toFloat(Integer.valueOf(((ShapeAdjustment) this.shape.adjustments.values.get(0))
									.getValue())) / 10800.0F);
		} else {
			innerRadiusY = height / 2.0F * 0.7708333F;
		}

		// This reduces to twice innerRadiusY, and the width keeps the rectangle's aspect ratio:
		// 100 high and 200 wide give 77.08 by 154.17.
		float innerHeight = height - 2.0F * (rect.getHeight() / 2.0F - innerRadiusY);
		float innerWidth = innerHeight * width / height;
		GeometryPath path = new GeometryPath();
		PointF2[] points = new PointF2[3];

		// 32 segments, each going from the outer ellipse to the inner one and back.
		for (int segment = 0; segment < 32; ++segment) {
			// Sine is negated so angles run counterclockwise on the y-down canvas, and coordinates
			// are truncated to whole units; the last segment ends at 360 degrees, meeting the
			// first point.
			points[0] = new PointF2(
					(int) (x + width / 2.0F
							+ Math.cos(AngleUtil.toRadians((double) segment * 11.25D)) * width / 2.0D),
					(int) (y + height / 2.0F
							+ -Math.sin(AngleUtil.toRadians((double) segment * 11.25D)) * height / 2.0D));
			points[2] = new PointF2(
					(int) (x + width / 2.0F
							+ Math.cos(AngleUtil.toRadians((double) (segment + 1) * 11.25D)) * width
									/ 2.0D),
					(int) (y + height / 2.0F
							+ -Math.sin(AngleUtil.toRadians((double) (segment + 1) * 11.25D)) * height
									/ 2.0D));
			points[1] = new PointF2(
					(int) (x + width / 2.0F
							+ Math.cos(AngleUtil.toRadians((double) segment * 11.25D + 5.625D)) * innerWidth
									/ 2.0D),
					(int) (y + height / 2.0F
							+ -Math.sin(
									AngleUtil.toRadians((double) segment * 11.25D + 5.625D))
									* innerHeight / 2.0D));
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
		}

		return path;
	}
}
