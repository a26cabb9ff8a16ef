/*
 * Builds the outline of a four-headed arrow as one 32-point polygon inside the given rectangle.
 * Five lengths are worked out first, from the shape's adjustment values when there are any and
 * from fixed defaults otherwise. The points then trace the outline from the left tip through the
 * top, right and bottom tips, placed about the rectangle's centre lines. They go to the path in
 * that order. The result depends only on the rectangle and the adjustments.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

import com.belvovio.editor.internal.cells.engine.shapes.base.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class QuadArrowShape extends BaseShape {
	QuadArrowShape(Canvas aInner, float aWidth, float aHeight, ShapeStyle aShape) throws Exception {
		super(aInner, aWidth, aHeight, aShape);
	}

	@Override
	GeometryPath createGeometry(RectF location) {
		PointF2[] points;

		GeometryPath path = new GeometryPath();

		// gd1 is the arm thickness, since the points sit gd1/2 either side of a centre line. gd2
		// is the half-width of each head, gd3 is each head's length measured in from the edge, and
		// gd4 and gd5 are the height and width of the central box where the arms meet.
		float gd1 = 0.0f;
		float gd2 = 0.0f;
		float gd3 = 0.0f;
		float gd4 = 0.0f;
		float gd5 = 0.0f;
		points = new PointF2[32];

		// The lengths scaled by ss use the shorter side, so the heads keep their proportions on a
		// long rectangle; only gd4 and gd5 follow height and width separately.
		float ss = Math.min(location.getWidth(), location.getHeight());
		if (shape.getAdjustments() != null) {

			// A non-empty list is read at indices 0 through 3, so it must hold at least four
			// values, each in hundred-thousandths. Both gd4 and gd5 take the fourth value, so the
			// box is the same fraction of each side.
			if (shape.getAdjustments().values.size() > 0) {
				gd1 = ss * (AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0)) / 100000.0f);
				gd2 = ss * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(1)) / 100000.0f;
				gd3 = ss * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(2)) / 100000.0f;
				gd4 = location.getHeight() * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(3)) / 100000.0f;
				gd5 = location.getWidth() * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(3)) / 100000.0f;
			} else {
				// 0.18515 equals 18515/100000, so gd1 to gd3 match. For a 100 by 200 rectangle at
				// the origin, ss is 100, gd1 to gd3 are 18.515, gd4 is 96.246 and gd5 is 48.123.
				gd1 = ss * 0.185150f;
				gd2 = ss * 18515.0f / 100000.0f;
				gd3 = ss * 18515.0f / 100000.0f;
				gd4 = location.getHeight() * 48123.0f / 100000.0f;
				gd5 = location.getWidth() * 48123.0f / 100000.0f;
			}
		} else {
			// The same defaults apply when the shape has no adjustments object at all.
			gd1 = ss * 0.185150f;
			gd2 = ss * 18515.0f / 100000.0f;
			gd3 = ss * 18515.0f / 100000.0f;
			gd4 = location.getHeight() * 48123.0f / 100000.0f;
			gd5 = location.getWidth() * 48123.0f / 100000.0f;
		}

		// The left tip, the upper barb of the left head and the top edge of the left arm, running
		// up to the box's left side at x = (width - gd5) / 2. In the 100 by 200 example that is x
		// 25.94 with the arm top at y 90.74.
		points[0] = new PointF2(location.getX(), location.getY() + location.getHeight() / 2.0f);
		points[1] = new PointF2(location.getX() + gd3, location.getY() + location.getHeight() / 2.0f - gd2);
		points[2] = new PointF2(location.getX() + gd3, location.getY() + location.getHeight() / 2.0f - gd1 / 2.0f);
		points[3] = new PointF2(location.getX() + (location.getWidth() - gd5) / 2.0f, location.getY() + location.getHeight() / 2.0f - gd1 / 2.0f);

		// Up the left side of the top arm to its head: points 7 and 9 lie gd2 either side of the
		// vertical centre line, and the tip at 8 is on the top edge.
		points[4] = new PointF2(location.getX() + (location.getWidth() - gd5) / 2.0f, location.getY() + (location.getHeight() - gd4) / 2.0f);
		points[5] = new PointF2(location.getX() + location.getWidth() / 2.0f - gd1 / 2.0f, location.getY() + (location.getHeight() - gd4) / 2.0f);
		points[6] = new PointF2(location.getX() + location.getWidth() / 2.0f - gd1 / 2.0f, location.getY() + gd3);
		points[7] = new PointF2(location.getX() + (location.getWidth() - 2.0f * gd2) / 2.0f, location.getY() + gd3);
		points[8] = new PointF2(location.getX() + location.getWidth() / 2.0f, location.getY());
		points[9] = new PointF2(location.getX() + location.getWidth() / 2.0f + gd2, location.getY() + gd3);
		points[10] = new PointF2(location.getX() + location.getWidth() / 2.0f + gd1 / 2.0f, location.getY() + gd3);

		points[11] = new PointF2(location.getX() + location.getWidth() / 2.0f + gd1 / 2.0f, location.getY() + (location.getHeight() - gd4) / 2.0f);
		// width - (width - gd5) / 2 mirrors the box's left side and gives 74.06 in the example;
		// the right head ends at the tip on the right edge.
		points[12] = new PointF2(location.getX() + (location.getWidth() - (location.getWidth() - gd5) / 2.0f), location.getY() + (location.getHeight() - gd4) / 2.0f);
		points[13] = new PointF2(location.getX() + (location.getWidth() - (location.getWidth() - gd5) / 2.0f), location.getY() + location.getHeight() / 2.0f - gd1 / 2.0f);
		points[14] = new PointF2(location.getX() + location.getWidth() - gd3, location.getY() + location.getHeight() / 2.0f - gd1 / 2.0f);
		points[15] = new PointF2(location.getX() + location.getWidth() - gd3, location.getY() + location.getHeight() / 2.0f - gd2);
		points[16] = new PointF2(location.getX() + location.getWidth(), location.getY() + location.getHeight() / 2.0f);

		points[17] = new PointF2(location.getX() + location.getWidth() - gd3, location.getY() + location.getHeight() / 2.0f + gd2);
		points[18] = new PointF2(location.getX() + location.getWidth() - gd3, location.getY() + location.getHeight() / 2.0f + gd1 / 2.0f);
		points[19] = new PointF2(location.getX() + (location.getWidth() - (location.getWidth() - gd5) / 2.0f), location.getY() + location.getHeight() / 2.0f + gd1 / 2.0f);
		// (height - gd4) / 2 + gd4 is the box's bottom edge, 148.12 in the example. The lower half
		// mirrors the upper one with +gd2 and +gd1/2 and ends at the left head's lower barb.
		points[20] = new PointF2(location.getX() + (location.getWidth() - (location.getWidth() - gd5) / 2.0f), location.getY() + (location.getHeight() - gd4) / 2.0f + gd4);
		points[21] = new PointF2(location.getX() + location.getWidth() / 2.0f + gd1 / 2.0f, location.getY() + (location.getHeight() - gd4) / 2.0f + gd4);
		points[22] = new PointF2(location.getX() + location.getWidth() / 2.0f + gd1 / 2.0f, location.getY() + location.getHeight() - gd3);
		points[23] = new PointF2(location.getX() + location.getWidth() / 2.0f + gd2, location.getY() + location.getHeight() - gd3);
		points[24] = new PointF2(location.getX() + location.getWidth() / 2.0f, location.getY() + location.getHeight());
		points[25] = new PointF2(location.getX() + (location.getWidth() - 2.0f * gd2) / 2.0f, location.getY() + location.getHeight() - gd3);
		points[26] = new PointF2(location.getX() + location.getWidth() / 2.0f - gd1 / 2.0f, location.getY() + location.getHeight() - gd3);
		points[27] = new PointF2(location.getX() + location.getWidth() / 2.0f - gd1 / 2.0f, location.getY() + (location.getHeight() - gd4) / 2.0f + gd4);
		points[28] = new PointF2(location.getX() + (location.getWidth() - gd5) / 2.0f, location.getY() + (location.getHeight() - gd4) / 2.0f + gd4);
		points[29] = new PointF2(location.getX() + (location.getWidth() - gd5) / 2.0f, location.getY() + location.getHeight() / 2.0f + gd1 / 2.0f);
		points[30] = new PointF2(location.getX() + gd3, location.getY() + location.getHeight() / 2.0f + gd1 / 2.0f);
		points[31] = new PointF2(location.getX() + gd3, location.getY() + location.getHeight() / 2.0f + gd2);

		// The points go in tracing order, and moving any entry would make the outline cross
		// itself.
		path.addPolygon(points);
		return path;
	}
}
