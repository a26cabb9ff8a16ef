/*
 * Finds the point at a given distance along a path: as the inherited reset is handed the segments,
 * each callback adds its segment's length to a running total. The first segment whose end passes
 * the target has the point interpolated inside it. An exact hit on a segment end is caught by
 * checkReached instead. Distances are compared in points, and the result is returned in pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathgeometry;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.svgPathRenderer.SvgPathTransformer;

public class PathPointLocator extends SvgPathTransformer {
	
	private PointF2 currentPoint = new PointF2();
	private PointF2 subpathStart = new PointF2();
	
	private double accumulatedLength;
	private double targetLength;
	private SVGPoint resultPoint;
	
	public SVGPoint pointAtLength(SVGPathSegList segments, double length)
	{
		// An empty list returns a default-constructed point without measuring anything.
		if (segments.getLength() == 0)
		{
			return new SVGPoint();
		}
		
		targetLength = Unit.fromPixels(length).getValue(UnitType.PT);
		accumulatedLength = 0;
		reset(segments);
		
		// Null here means no callback crossed or exactly hit the target.
		SVGPoint p = resultPoint;
		
		// target length not reached: fall back to the end of the path
		if(p==null){ 
			p = new SVGPoint((float)Unit.fromPoints(currentPoint.getX()).getValue(UnitType.PX), (float)Unit.fromPoints(currentPoint.getY()).getValue(UnitType.PX));
		}  
		
		return p;
	}
	
	@Override
	protected void moveTo(PointF2 p)
	{
		p.copyTo(currentPoint);
		p.copyTo(subpathStart);
		checkReached();
	}
	
	@Override
	protected void lineTo(PointF2 p)
	{
		double l = BezierMath.lineLength(currentPoint.copy(), p.copy());
		accumulatedLength += l;
		// Interpolation runs after the length is added, so the test accumulated > target singles
		// out the segment that crosses the target; the start point is copied before currentPoint
		// moves to the segment end.
		interpolateLine(currentPoint.copy(), p.copy(), l);
		p.copyTo(currentPoint);
		checkReached();
	}
	
	@Override
	protected void closePath()
	{
		double l = BezierMath.lineLength(currentPoint.copy(), subpathStart.copy());
		accumulatedLength += l;
		interpolateLine(currentPoint.copy(), subpathStart.copy(), l);
		subpathStart.copyTo(currentPoint);
		checkReached();
	}
	
	@Override
	protected void curveTo(PointF2 c1, PointF2 c2, PointF2 dest)
	{
		double l = BezierMath.cubicLength(currentPoint.copy(), c1.copy(), c2.copy(), dest.copy());
		accumulatedLength += l;
		interpolateCurve(currentPoint.copy(), c1.copy(), c2.copy(), dest.copy(), l);
		dest.copyTo(currentPoint);
		checkReached();
	}
	
	private void checkReached()
	{
		// Exact equality catches a target that lands on a segment end, including a target of 0,
		// which matches at the first moveTo; the null check keeps the first hit.
		if (accumulatedLength == targetLength && resultPoint == null)
		{
			resultPoint = new SVGPoint(
				(float)Unit.fromPoints(currentPoint.getX()).getValue(UnitType.PX),
				(float)Unit.fromPoints(currentPoint.getY()).getValue(UnitType.PX));
		}
	}
	private void interpolateCurve(PointF2 src, PointF2 c1, PointF2 c2, PointF2 dest, double length)
	{
		if (accumulatedLength > targetLength && resultPoint == null)
		{
			// t is the fraction of this segment's length still needed, used directly as the curve
			// parameter: 10 points accumulated before, a 20-point segment and a target of 15 give
			// t = 0.25.
			double t = (targetLength - (accumulatedLength - length)) / length;
			double x = BezierMath.cubicPoint(src.getX(), c1.getX(), c2.getX(), dest.getX(), t);
			double y = BezierMath.cubicPoint(src.getY(), c1.getY(), c2.getY(), dest.getY(), t);
			
			resultPoint = new SVGPoint(
				(float)Unit.fromPoints(x).getValue(UnitType.PX),
				(float)Unit.fromPoints(y).getValue(UnitType.PX)
			);
		}
	}
	
	private void interpolateLine(PointF2 src, PointF2 dest, double length)
	{
		if (accumulatedLength > targetLength && resultPoint == null)
		{
			// l is the distance into this segment: from (0,0) to (30,40), length 50, nothing
			// before and a target of 10 give l = 10, dx = 6, dy = 8, point (6,8) in points.
			double l = targetLength - (accumulatedLength - length);
			double dy = (l * (dest.getY() - src.getY())) / length;
			double dx = (l * (dest.getX() - src.getX())) / length;
			
			double x = src.getX() + dx;
			double y = src.getY() + dy;
			
			resultPoint = new SVGPoint(
				(float)Unit.fromPoints(x).getValue(UnitType.PX),
				(float)Unit.fromPoints(y).getValue(UnitType.PX));
		}
	}
}
