/*
 * Measures a path's length in pixels: measureLength passes the segment list to the inherited
 * reset, and the move, line, curve and close callbacks each add a straight or cubic length, in
 * points, to a running total. The current point and subpath start carry over between callbacks, so
 * each piece starts where the last ended and closePath can add the edge back to the subpath start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathgeometry;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.svgPathRenderer.SvgPathTransformer;

public class PathLengthCalculator extends SvgPathTransformer {
	
	
	private PointF2 currentPoint = new PointF2();
	private PointF2 subpathStart = new PointF2();
	
	private double length;
	
	public float measureLength(SVGPathSegList segments)
	{
		// The total is instance state, so it is zeroed on every call.
		length = 0;
		reset(segments);
		return (float)Unit.fromPoints(length).getValue(UnitType.PX);
	}
	
	@Override
	protected void moveTo(PointF2 p)
	{
		p.copyTo(currentPoint);
		p.copyTo(subpathStart);
	}
	
	@Override
	protected void lineTo(PointF2 p)
	{
		length += BezierMath.lineLength(currentPoint.copy(), p.copy());
		p.copyTo(currentPoint);
	}
	
	@Override
	protected void closePath()
	{
		length += BezierMath.lineLength(currentPoint.copy(), subpathStart.copy());
		subpathStart.copyTo(currentPoint);
	}
	
	@Override
	protected void curveTo(PointF2 c1, PointF2 c2, PointF2 dest)
	{
		length += BezierMath.cubicLength(currentPoint.copy(), c1.copy(), c2.copy(), dest.copy());
		dest.copyTo(currentPoint);
	}
}
