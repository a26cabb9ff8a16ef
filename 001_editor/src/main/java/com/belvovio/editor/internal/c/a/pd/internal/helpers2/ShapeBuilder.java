package com.belvovio.editor.internal.c.a.pd.internal.helpers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.EllipticalArc;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

public class ShapeBuilder {

	/**
	 * Builds a path with an elliptical arc followed by a Bezier segment through the arc's start point.
	 */
	public static PathObject fromPointWithSize(Rectangle2 rect, float xBezierPointDifference, float yBezierPointDifference) {
		PathObject pathObject = new PathObject();
		PathFigure pathFigure = new PathFigure();
		pathObject.addNode((ApsNode) pathFigure);
		// The arc receives a copy of rect, not the caller's rectangle object itself.
		EllipticalArc ellArc = new EllipticalArc(rect.copy(), xBezierPointDifference, yBezierPointDifference);
		pathFigure.addArc(ellArc);
		BezierSegment2 bezSeg = new BezierSegment2();
		// The Bezier segment's only point is the arc's start point, so the figure leads back to
		// where the arc began.
		bezSeg.getPoints().add(ellArc.getStartPoint().copy());
		pathFigure.addBezier(bezSeg);
		return pathObject;
	}

	/**
	 * Builds a path from the given points.
	 */
	public static PathObject fromPoints(PointF2[] points) {
		PathObject pathObject = new PathObject();
		// The whole figure comes from PathFigure.fromPoints. The array is passed through
		// unchanged.
		pathObject.addNode((ApsNode) PathFigure.fromPoints(points));
		return pathObject;
	}

	/**
	 * Builds a path holding a single elliptical arc.
	 */
	public static PathObject fromRect(Rectangle2 rect, float xBezierPointDifference, float yBezierPointDifference) {
		PathObject pathObject = new PathObject();
		PathFigure pathFigure = new PathFigure();
		pathObject.addNode((ApsNode) pathFigure);
		EllipticalArc ellArc = new EllipticalArc(rect.copy(), xBezierPointDifference, yBezierPointDifference);
		pathFigure.addArc(ellArc);
		return pathObject;
	}

	/**
	 * Builds a path holding a single elliptical arc over the whole rectangle.
	 */
	public static PathObject fromShape(Rectangle2 rect) {
		PathObject pathObject = new PathObject();
		PathFigure pathFigure = new PathFigure();
		pathObject.addNode((ApsNode) pathFigure);
		// No Bezier point differences are given here, unlike fromRect, so the arc is built from
		// the rectangle alone.
		EllipticalArc ellArc = new EllipticalArc(rect.copy());
		pathFigure.addArc(ellArc);
		return pathObject;
	}

	/**
	 * Builds a path with an elliptical arc followed by a Bezier segment through the ellipse center and the arc's
	 * start point.
	 */
	public static PathObject fromRectWithCorners(Rectangle2 rect, float xBezierPointDifference, float yBezierPointDifference) {
		PathObject pathObject = new PathObject();
		PathFigure pathFigure = new PathFigure();
		pathObject.addNode((ApsNode) pathFigure);
		EllipticalArc ellArc = new EllipticalArc(rect.copy(), xBezierPointDifference, yBezierPointDifference);
		pathFigure.addArc(ellArc);
		BezierSegment2 bezSeg = new BezierSegment2();
		// Point order matters: the ellipse center is added before the start point, so the segment
		// passes through the center and then returns to the arc's start.
		bezSeg.getPoints().add(ellArc.getCenterOfEllipse().copy());
		bezSeg.getPoints().add(ellArc.getStartPoint().copy());
		pathFigure.addBezier(bezSeg);
		return pathObject;
	}
}
