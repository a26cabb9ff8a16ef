/*
 * Builds a closed 24-point outline scaled into a rectangle and reports an inner rectangle for
 * text. createGeometry maps fixed fractions of width and height onto the bounds and builds the
 * path. As a side effect it stores the text rectangle that resolveTextBounds later returns; until
 * it runs, that method returns the rectangle set in the constructor. getCornerPoints gives the
 * four points where the outline touches the bounds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class PolygonShape2 extends BaseShape
{
	private RectF bounds = new RectF();

	PolygonShape2(Canvas canvas, float left, float top, ShapeStyle style) throws Exception {
		super(canvas, left, top, style);
        // The starting text rectangle covers the whole shape, with the style's size as width and
        // height.
        bounds = new RectF (left, top, style.getSize().width(), style.getSize().height());
	}

	@Override
	GeometryPath createGeometry(RectF bounds) {
		float dx = bounds.left(), dy = bounds.top();
		float w = bounds.width(), h = bounds.height();

		// Each coordinate is a fraction of width or height offset from the top-left corner, so
		// points 4, 10, 16 and 22 touch the top, right, bottom and left edges.
		PointF2[] points =
		{
		    new PointF2(dx + 0.0150F * w, dy + 0.1050F * h),
		    new PointF2(dx + 0.3369F * w, dy + 0.2916F * h),
		    new PointF2(dx + 0.3841F * w, dy + 0.1050F * h),
		    new PointF2(dx + 0.5000F * w, dy + 0.2682F * h),
		    new PointF2(dx + 0.6717F * w, dy + 0.0000F * h),
		    new PointF2(dx + 0.6545F * w, dy + 0.2478F * h),
		    new PointF2(dx + 0.8519F * w, dy + 0.2070F * h),

		    new PointF2(dx + 0.7725F * w, dy + 0.3382F * h),
		    new PointF2(dx + 0.9742F * w, dy + 0.3761F * h),
		    new PointF2(dx + 0.8155F * w, dy + 0.4840F * h),
		    new PointF2(dx + 1.0000F * w, dy + 0.6152F * h),
		    new PointF2(dx + 0.7790F * w, dy + 0.6006F * h),
		    new PointF2(dx + 0.8412F * w, dy + 0.8367F * h),
		    new PointF2(dx + 0.6502F * w, dy + 0.6706F * h),

		    new PointF2(dx + 0.6137F * w, dy + 0.9155F * h),
		    new PointF2(dx + 0.4871F * w, dy + 0.6910F * h),
		    new PointF2(dx + 0.3927F * w, dy + 1.0000F * h),
		    new PointF2(dx + 0.3562F * w, dy + 0.7201F * h),
		    new PointF2(dx + 0.2210F * w, dy + 0.8192F * h),
		    new PointF2(dx + 0.2618F * w, dy + 0.6443F * h),
		    new PointF2(dx + 0.0064F * w, dy + 0.6764F * h),

		    new PointF2(dx + 0.1695F * w, dy + 0.5481F * h),
		    new PointF2(dx + 0.0000F * w, dy + 0.3994F * h),
		    new PointF2(dx + 0.2124F * w, dy + 0.3557F * h),
		};
		GeometryPath path = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
		path.setPoints(points);

		// The text rectangle spans x from point 23 to point 7 and y from point 1 to point 19. For
		// 100 by 100 bounds at the origin that gives left 21.24, top 29.16, width 56.01 and height
		// 35.27.
		this.bounds = new RectF(points[23].x(),points[1].y(),points[7].x()-points[23].x(), points[19].y()-points[1].y());
		return path;
	}

	/**
	 * Ignores its argument and returns the rectangle stored by the last createGeometry call.
	 */
	@Override
	RectF resolveTextBounds(RectF bounds) {
		return this.bounds;
	}

	/**
	 * Returns the edge-touching points in the order top, left, bottom, right, using the same
	 * fractions as createGeometry.
	 */
	static PointF2[] getCornerPoints(RectF bounds)
	{
		float dx = bounds.left(), dy = bounds.top();
		float x2 = bounds.left() + bounds.width();
		float y2 = bounds.top() + bounds.height();
		float cx = dx + bounds.width() / 2;
		float cy = dy + bounds.height() / 2;
		float w = bounds.width(), h = bounds.height();

		PointF2[] points =
		{
		    new PointF2(dx + 0.6717F * w, dy),
		    new PointF2(dx, dy + 0.3994F * h),
		    new PointF2(dx + 0.3927F * w, y2),
		    new PointF2(x2, dy + 0.6152F * h),
		};
		return points;
	}

}
