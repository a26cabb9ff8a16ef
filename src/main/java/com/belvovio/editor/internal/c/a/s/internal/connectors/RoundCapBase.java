/*
 * Shared base of the round arrow caps. setCapPoints fixes a circle of radius size, draw appends
 * it, and findEdgeCrossing locates where a stroke list meets it, returning the count that
 * subclasses pass to trimStart or trimEnd.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.paths.StrokeItem;

import java.util.Iterator;

public abstract class RoundCapBase extends CapBase
{
	protected PointF2 capStart;
	protected PointF2 capEnd;
	
	protected Intersection startHit;
	protected Intersection endHit;
	
	protected RoundCapBase(float size, PathSink shape, PointF2 corner1, PointF2 corner2, PointF2 corner3, PointF2 corner4)
	{
		super(size, shape, corner1, corner2, corner3, corner4);
	}
	
	/**
	 * point2 becomes the centre capEnd, and capStart sits r above it, where draw begins.
	 */
	protected void setCapPoints(PointF2 point1, PointF2 point2)
	{
		float r = this.size;
		float x0 = point2.getX();
		float y0 = point2.getY();

		float x1 = x0;
		float y1 = y0 - r;

		this.capEnd = new PointF2(x0, y0);
		this.capStart = new PointF2(x1, y1);
	}
	
	/**
	 * Four quarter arcs run from capStart through three points level with or opposite the centre
	 * and back, giving a circle on capEnd with radius size. Example: capEnd (5,5) and size 2 draw
	 * through (5,3), (7,5), (5,7) and (3,5).
	 */
	@Override
	public void draw()
	{
		// Bezier control-point factor for approximating a quarter circle
		float c = 0.5522848f;
		float r = this.size;
		float k = r * c;

		float x = capStart.getX();
		float y = capStart.getY();

		shape.appendMoveTo(x, y);

		shape.cubicTo(x, y, x + k, y, x + r, y + r - k, x + r, y + r);
		shape.cubicTo(x + r, y + r, x + r, y + r + k, x + k, y + 2.0f * r, x, y + 2.0f * r);
		shape.cubicTo(x, y + 2.0f * r, x - k, y + 2.0f * r, x - r, y + r + k, x - r, y + r);
		shape.cubicTo(x - r, y + r, x - r, y + r - k, x - k, y, x, y);
	}
	
	/**
	 * Uses the same walk and count rule as findSegmentCrossing, but tests each segment against the
	 * circle and keeps the last point returned. A NaN x coordinate counts as no crossing, and the
	 * walk goes on.
	 */
	protected Intersection findEdgeCrossing(Iterator<StrokeItem> itemIterator)
	{
		PointF2 previousPoint = null;
		PointF2 intersectionPoint = null;
		int itemCount = 0;

		while (intersectionPoint == null && itemIterator.hasNext())
		{
			itemCount++;
			PointF2 currentPoint = itemIterator.next().toPoint();

			if (previousPoint != null)
			{
				PointF2[] intersections = intersectCircle(previousPoint, currentPoint, this.capEnd, this.size);

				if (intersections.length > 0)
				{
					intersectionPoint = intersections[intersections.length - 1];

					if (Float.isNaN(intersectionPoint.getX()) || Float.isNaN(intersectionPoint.getX()))
						intersectionPoint = null;
				}
			}

			previousPoint = currentPoint;
		}

		return new Intersection(intersectionPoint, intersectionPoint == null ? itemCount : itemCount - 1);
	}
	
	/**
	 * Solves for t where the point previous plus t times (current minus previous) lies at radius
	 * from the centre. The two points sit at t = u - x and u + x, which are not limited to the
	 * segment. Example: (0,0) to (10,0) with centre (5,0) and radius 2 gives a 100, b 50, c 21, u
	 * 0.5 and x 0.2, so the points are (3,0) and (7,0).
	 */
	private static PointF2[] intersectCircle(PointF2 previousPoint, PointF2 currentPoint, PointF2 circleCenter, float circleRadius)
	{
		float dx = currentPoint.getX() - previousPoint.getX();
		float dy = currentPoint.getY() - previousPoint.getY();

		float lookAtX = circleCenter.getX() - previousPoint.getX();
		float lookAtY = circleCenter.getY() - previousPoint.getY();

		float a = dx * dx + dy * dy;
		float b = dx * lookAtX + dy * lookAtY;
		float c = lookAtX * lookAtX + lookAtY * lookAtY - circleRadius * circleRadius;

		float u = b / a;
		float x = u * u - c / a;

		if (x < 0)
			return new PointF2[] { };

		x = (float) Math.sqrt(x);

		float u1 = -u + x;
		float u2 = -u - x;

		PointF2 firstIntersection = new PointF2(previousPoint.getX() - dx * u1,
								previousPoint.getY() - dy * u1);

		if (x == 0)
			return new PointF2[] { firstIntersection };

		PointF2 secondIntersection = new PointF2(previousPoint.getX() - dx * u2,
								 previousPoint.getY() - dy * u2);

		return new PointF2[] { firstIntersection, secondIntersection };
	}
}
