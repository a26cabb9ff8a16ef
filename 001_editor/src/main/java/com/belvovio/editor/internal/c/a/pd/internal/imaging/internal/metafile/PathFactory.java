/*
 * Builds PathShape geometry for metafile drawing: each shape-returning method creates one
 * PathShape and adds one or more PathFigure children filled from polygons, elliptical arcs,
 * rounded outlines or typed point runs. Arc-based builders take their segments either from
 * EllipticalArc directly or from ArcAngleCalculator, and some variants finish the arc with
 * straight lines back to its start. fromSpline instead returns a flat cubic Bezier point array
 * built segment by segment through interpolateSegment. fromPointGroups splits points by a parallel
 * type array and hands each run to addSubpathSegment. No state is kept between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

final class PathFactory
{
	/**
	 * Wraps the whole point array in one figure built by fromPointsClosed, with fillMode passed
	 * straight through.
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromPointArray
		(
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points, boolean fillMode)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		path.addChild(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure.fromPointsClosed
			(
				points,
				fillMode));

		return path;
	}

	/**
	 * Adds one figure per inner array, all sharing the same fillMode; an empty outer array yields
	 * a shape with no figures.
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromPointArrays
		(
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[][] pointArrays,
			boolean fillMode)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();

		for (com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points : pointArrays)
		{
			path.addChild(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure.fromPointsClosed
				(
					points,
					fillMode));
		}

		return path;
	}

	/**
	 * Same single-figure shape as fromPointArray but built with PathFigure.fromPoints, which takes
	 * no fill mode.
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromPoints(
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		path.addChild(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure.fromPoints(points));
		return path;
	}

	/**
	 * The arc between start and end on the ellipse bounded by rect comes from an
	 * ArcAngleCalculator instance and is the figure's only content.
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromCurve
		(
			RectangleF2 rect,
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 start,
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 end)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure();
		path.addChild(figure);

		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ArcAngleCalculator arcAngleCalculator = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ArcAngleCalculator();
		figure.addSegments(arcAngleCalculator.computeArc(rect, start, end));

		return path;
	}

	/**
	 * The figure holds a single EllipticalArc made from rect and the two radii, with no extra
	 * lines.
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromRoundedRect
		(
			RectangleF2 rect,
			float rx,
			float ry)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure();
		path.addChild(figure);

		figure.addSegments(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc
			(
				rect,
				rx,
				ry));

		return path;
	}

	/**
	 * Same as fromRoundedRect but uses the one-argument EllipticalArc constructor, so no radii are
	 * given.
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromRect(RectangleF2 rect)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure();
		path.addChild(figure);

		figure.addSegments(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc(rect));

		return path;
	}

	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromCurveWithHandles
		(
			RectangleF2 rect,
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 start,
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 end)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure();
		path.addChild(figure);

		// The static computeArc overload is used here with a trailing 1, unlike fromCurve, which
		// calls the instance method.
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc arc = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ArcAngleCalculator.computeArc(rect, start, end, 1);
		figure.addSegments(arc);

		// After the arc, straight lines run to the arc's corner point and then back to its start
		// point, so the figure is bounded by the arc plus two lines.
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment polyLineSegment =
			new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment();
		polyLineSegment.getPoints().addItem(arc.getCornerPoint());
		polyLineSegment.getPoints().addItem(arc.getStartPoint());
		figure.addChild(polyLineSegment);

		return path;
	}

	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromRoundedRectWithHandles
		(
			RectangleF2 rect,
			float rx,
			float ry)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure();
		path.addChild(figure);

		// Same two-line ending as fromCurveWithHandles, but the arc comes from rect and radii
		// rather than from start and end points.
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc arc = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc(rect, rx, ry);
		figure.addSegments(arc);

		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment polyLineSegment =
			new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment();
		polyLineSegment.getPoints().addItem(arc.getCornerPoint());
		polyLineSegment.getPoints().addItem(arc.getStartPoint());
		figure.addChild(polyLineSegment);

		return path;
	}

	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromSingleCurve
		(
			RectangleF2 rect,
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 start,
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 end)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure();
		path.addChild(figure);

		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc arc = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ArcAngleCalculator.computeArc(rect, start, end, 1);
		figure.addSegments(arc);

		// Only one line is appended, from the arc's end back to its start point, giving an arc
		// closed by a single chord.
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment polyLineSegment =
			new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment();
		polyLineSegment.getPoints().addItem(arc.getStartPoint());
		figure.addChild(polyLineSegment);

		return path;
	}

	/**
	 * Traces a rounded outline clockwise from the top edge: each straight edge is inset by half
	 * the marker size, and each corner is an arc inside a markerSize box at that corner. Example
	 * with rect (0,0,100,50) and markerSize 20x10: top line (10,0) to (90,0), arc in box
	 * (80,0,20,10) to (100,5), line to (100,45), arc to (90,50), line to (10,50), arc to (0,45),
	 * line to (0,5), and a final arc back to (10,0).
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromRoundedRectSized
		(
			RectangleF2 rect,
			SizeF2 markerSize)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure();
		path.addChild(figure);

		// Half the marker size sets where each straight edge stops and each corner arc begins.
		SizeF2 halfSize = new SizeF2(markerSize.getWidth() / 2f, markerSize.getHeight() / 2f);
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment top =
			new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment();
		top.getPoints().addItem(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
			rect.getLeft() + halfSize.getWidth(), rect.getTop()));
		top.getPoints().addItem(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
			rect.getRight() - halfSize.getWidth(), rect.getTop()));
		figure.addChild(top);

		// One calculator instance is reused for all four corner arcs.
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ArcAngleCalculator arcAngleCalculator = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ArcAngleCalculator();

		figure.addSegments(arcAngleCalculator.computeArc(
			new RectangleF2(rect.getRight() - markerSize.getWidth(), rect.getTop(), markerSize.getWidth(), markerSize.getHeight()),
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight() - halfSize.getWidth(), rect.getTop()),
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight(), rect.getTop() + halfSize.getHeight())));

		// The right, bottom and left runs carry only their end point, following on from the arc
		// added just before each.
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment right =
			new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment();
		right.getPoints().addItem(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
			rect.getRight(), rect.getBottom() - halfSize.getHeight()));
		figure.addChild(right);

		figure.addSegments(arcAngleCalculator.computeArc(
			new RectangleF2(rect.getRight() - markerSize.getWidth(), rect.getBottom() - markerSize.getHeight(), markerSize.getWidth(), markerSize.getHeight()),
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight(), rect.getBottom() - halfSize.getHeight()),
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight() - halfSize.getWidth(), rect.getBottom())));

		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment bottom =
			new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment();
		bottom.getPoints().addItem(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
			rect.getLeft() + halfSize.getWidth(), rect.getBottom()));
		figure.addChild(bottom);

		figure.addSegments(arcAngleCalculator.computeArc(
			new RectangleF2(rect.getLeft(), rect.getBottom() - markerSize.getHeight(), markerSize.getWidth(), markerSize.getHeight()),
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getLeft() + halfSize.getWidth(), rect.getBottom()),
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getLeft(), rect.getBottom() - halfSize.getHeight())));

		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment left =
			new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment();
		left.getPoints().addItem(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
			rect.getLeft(), rect.getTop() + halfSize.getHeight()));
		figure.addChild(left);

		figure.addSegments(arcAngleCalculator.computeArc(
			new RectangleF2(rect.getLeft(), rect.getTop(), markerSize.getWidth(), markerSize.getHeight()),
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getLeft(), rect.getTop() + halfSize.getHeight()),
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getLeft() + halfSize.getWidth(), rect.getTop())));

		return path;
	}

	// Turns the cardinal spline segment starting at index into four cubic Bezier points.
	private static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] interpolateSegment
		(
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points,
			int index,
			float tension)
	{
		// Output order is start point, first control point, second control point, end point, which
		// is the layout fromSpline copies out.
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] buffer =
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[4];

		// At the first segment there is no earlier point, so the start point stands in as its own
		// previous neighbour.
		int prevIndex = index - 1;
		if (prevIndex < 0)
		{
			prevIndex = 0;
		}

		int startIndex = index;
		int endIndex = index + 1;
		// At the last segment there is no later point, so the end point stands in as the next
		// neighbour; index + 1 must still be a valid index.
		int nextIndex = index + 2;
		if (nextIndex > points.length - 1)
		{
			nextIndex = endIndex;
		}

		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 p1 = points[startIndex].copy();
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 p2 = points[endIndex].copy();

		// p0 and p3 are tangent vectors scaled by tension, not positions: the tangent at the start
		// spans from the previous point to the end point, and the tangent at the end spans from
		// the start point to the next point.
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 p0 =
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
				tension * (points[endIndex].getX() - points[prevIndex].getX()),
				tension * (points[endIndex].getY() - points[prevIndex].getY()));

		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 p3 =
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
				tension * (points[nextIndex].getX() - points[startIndex].getX()),
				tension * (points[nextIndex].getY() - points[startIndex].getY()));

		// Each control point sits one third of its tangent away from its end point. Example:
		// points (0,0), (10,0), (20,10), index 0, tension 0.5 give p0 = (5,0) and p3 = (10,5), so
		// control1 = (1.67,0) and control2 = (6.67,-1.67).
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 control1 =
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
				(p0.getX() + 3 * p1.getX()) / 3f,
				(p0.getY() + 3 * p1.getY()) / 3f);

		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 control2 =
			new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
				(3 * p2.getX() - p3.getX()) / 3f,
				(3 * p2.getY() - p3.getY()) / 3f);

		buffer[0] = p1;
		buffer[1] = control1;
		buffer[2] = control2;
		buffer[3] = p2;

		return buffer;
	}

	/**
	 * Returns segmentCount * 3 + 1 points, where segment i fills indices 3i to 3i+3 and
	 * neighbouring segments share their joint point. For example, four open points give 3 segments
	 * and 10 output points, while four closed points give 4 segments and 13.
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] fromSpline
		(
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points,
			boolean closed,
			float tension)
	{
		// An open spline has one segment fewer than its points; closing it adds the segment from
		// the last point back to the first.
		int segmentCount = points.length - 1;
		if (closed)
		{
			segmentCount++;
		}

		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] bezierPoints =
			(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[]) ArrayUtils.unwrap(
				ArrayUtils.createInstance(TypeHelper.typeOf(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2.class), segmentCount * 3 + 1));

		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] vector;
		if (closed)
		{
			// Wrap the points around so the closing segments have neighbours on both sides.
			vector = (com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[]) ArrayUtils.unwrap(
				ArrayUtils.createInstance(TypeHelper.typeOf(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2.class), points.length + 3));
			ArrayUtils.copy(points, 0, vector, 1, points.length);
			points[points.length - 1].copyTo(vector[0]);
			vector[1].copyTo(vector[points.length + 1]);
			vector[2].copyTo(vector[points.length + 2]);
		}
		else
		{
			// The open case needs no wrapping because interpolateSegment clamps the neighbour
			// indices at both ends.
			vector = points;
		}

		for (int i = 0; i < segmentCount; i++)
		{
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] segment =
				interpolateSegment(vector, closed ? i + 1 : i, tension);
			// The shared joint at index 3i+3 is written again by the next segment with the same
			// point, so the overlap is harmless.
			segment[0].copyTo(bezierPoints[i * 3]);
			segment[1].copyTo(bezierPoints[i * 3 + 1]);
			segment[2].copyTo(bezierPoints[i * 3 + 2]);
			segment[3].copyTo(bezierPoints[i * 3 + 3]);
		}

		return bezierPoints;
	}

	/**
	 * pointTypes runs parallel to points: 0 starts a new buffer, 1 marks line points and 3 marks
	 * Bezier points, and each change of type flushes the run so far into the single figure.
	 * Example with types [0,1,1,3,3,3]: at index 3 the points P0 to P2 go out as lines, and at the
	 * end P2 to P5 go out as Beziers.
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape fromPointGroups
		(
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points,
			int[] pointTypes,
			boolean fillMode)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape path =
			new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure =
			new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure();

		path.addChild(figure);
		// The figure's closed flag comes straight from fillMode; every run in this call goes into
		// this one figure.
		figure.setClosed(fillMode);

		// The buffer stays null until a type-0 point or a type change creates it, so points before
		// that are not collected.
		ObjectList<com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2> pointsBuf = null;
		int lastType = 0;

		for (int i = 0; i < points.length; i++)
		{
			if (pointTypes[i] == 0)
			{
				pointsBuf = new ObjectList<com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2>();
			}

			if ((lastType != 0) && (lastType != pointTypes[i]))
			{
				addSubpathSegment(figure, pointsBuf, lastType);
				pointsBuf = new ObjectList<com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2>();
				if (i > 0)
				{
					// The new run begins with the last point of the previous run, so the line and
					// Bezier pieces join without a gap.
					pointsBuf.addItem(points[i - 1].copy());
				}
			}

			if (pointsBuf != null)
			{
				pointsBuf.addItem(points[i].copy());
			}

			lastType = pointTypes[i];

			// Flushes the run still held in the buffer once the last point has been read.
			if (i == (points.length - 1))
			{
				addSubpathSegment(figure, pointsBuf, lastType);
			}
		}

		return path;
	}

	/**
	 * Ignores a null buffer and passes the run to addPoints for type 1 or addBeziers for type 3;
	 * any other type, including 0, adds nothing.
	 */
	private static void addSubpathSegment
		(
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure,
			ObjectList<com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2> points,
			int pointType)
	{
		if (points != null)
		{
			switch (pointType)
			{
				case 1:
					figure.addPoints(
						points.toArray(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[0]));
					break;
				case 3:
					figure.addBeziers(
						points.toArray(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[0]));
					break;
			}
		}
	}

	/**
	 * The private constructor keeps this static-only class from being instantiated.
	 */
	private PathFactory()
	{
	}
}
