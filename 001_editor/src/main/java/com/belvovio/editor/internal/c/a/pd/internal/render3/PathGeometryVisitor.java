/*
 * Builds one geometry path from visitor callbacks. A path start creates the path with the visited
 * fill mode, figure start and end open and optionally close figures, and each segment appends
 * points, a line or a Bezier. Callbacks must arrive in the order path start, figure start,
 * segments, figure end, since the figure and segment methods use the current path, which is null
 * before the first path start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

/// <summary>
/// APS objects visitor that builds a geometry path from the visited path objects
/// </summary>
public class PathGeometryVisitor extends ApsVisitor
{
	// The rounding digits
	private static final int ROUNDING_DIGITS = 2;

	/**
	 * The path under construction, replaced on each path start; subclasses may swap it through
	 * setCurrentPath.
	 */
	private GeometryPath currentPath;

	@Override
	public void visitPathStart(PathObject path)
	{
		currentPath = new GeometryPath(path.getFillMode());
	}

	@Override
	public void visitPathFigureStart(PathFigure figure)
	{
		currentPath.startFigure();
	}

	@Override
	public void visitPathFigureEnd(PathFigure figure)
	{
		// A figure not marked closed is left open.
		if (figure.isClosed())
		{
			currentPath.closeFigure();
		}
	}

	@Override
	public void visitPolyLineSegment(PolyLineSegment segment)
	{
		PointF2[] points = new PointF2[segment.getPoints().size()];
		segment.getPoints().toArray(points);
		// With fewer than two points there is nothing to compare, so the array is added unchanged.
		if (points != null && points.length > 1)
		{
			// A polyline whose points all coincide gets its last point shifted slightly
			boolean bcopy = true;
			// Every later point is compared to the first, stopping at the first that differs; for
			// (3,4),(3,4),(3,4) the last point becomes (3.5,4).
			PointF2 pt = points[0].copy();
			for (int i = 1; i < points.length; i++)
			{
				if (PointF2.notEquals(pt, points[i]))
				{
					bcopy = false;
					break;
				}
			}
			if (bcopy)
			{
				points[points.length - 1] =
					new PointF2(pt.getX() + (float) 0.5, pt.getY());
			}
		}

		// An empty segment adds an empty array.
		currentPath.addPoints(points);
	}

	/// <summary>
	/// Adds the Bezier to path. In the case of bezier to line it uses addLine method
	/// </summary>
	/// <param name="segment">The bezier segment, which should be added to path</param>
	@Override
	public void visitBezierSegment(BezierSegment3 segment)
	{
		// Each consecutive pair of start, control1, control2 and end is compared after rounding to
		// two decimals, so all four must coincide at that precision; start (1.001,2), controls
		// (1.004,2) and end (1.002,2) all round to (1.00,2) and give a line.
		if (MathUtil.round((double) segment.getPoints().getStart().getX(), ROUNDING_DIGITS) == MathUtil.round((double) segment.getPoints().getControl1().getX(), ROUNDING_DIGITS) &&
			MathUtil.round((double) segment.getPoints().getStart().getY(), ROUNDING_DIGITS) == MathUtil.round((double) segment.getPoints().getControl1().getY(), ROUNDING_DIGITS) &&
			MathUtil.round((double) segment.getPoints().getControl1().getX(), ROUNDING_DIGITS) == MathUtil.round((double) segment.getPoints().getControl2().getX(), ROUNDING_DIGITS) &&
			MathUtil.round((double) segment.getPoints().getControl1().getY(), ROUNDING_DIGITS) == MathUtil.round((double) segment.getPoints().getControl2().getY(), ROUNDING_DIGITS) &&
			MathUtil.round((double) segment.getPoints().getControl2().getX(), ROUNDING_DIGITS) == MathUtil.round((double) segment.getPoints().getEnd().getX(), ROUNDING_DIGITS) &&
			MathUtil.round((double) segment.getPoints().getControl2().getY(), ROUNDING_DIGITS) == MathUtil.round((double) segment.getPoints().getEnd().getY(), ROUNDING_DIGITS))
		{
			currentPath.addLine(segment.getPoints().getStart().copy(), segment.getPoints().getEnd().copy());
		}
		else
		{
			currentPath.addBezier(segment.getPoints().getStart().copy(), segment.getPoints().getControl1().copy(), segment.getPoints().getControl2().copy(), segment.getPoints().getEnd().copy());
		}
	}

	public GeometryPath getCurrentPath()
	{
		return currentPath;
	}

	protected void setCurrentPath(GeometryPath value)
	{
		currentPath = value;
	}

	@Override
	public void dispose()
	{
		// Null until the first path start, so disposing an unused visitor does nothing.
		if (currentPath != null)
		{
			currentPath.dispose();
		}
	}
}
