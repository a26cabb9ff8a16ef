/*
 * Collects the outline events that PathSink delivers (moveTo, lineTo, quadTo, curveTo, closePath,
 * finish) into a PathObject of PathFigures. Runs of straight lines are buffered as points and
 * flushed as one BezierSegment2 polyline when a curve, close, move or finish follows. Curves
 * become BezierSegment3 pieces, and quadratics are first raised to cubics. The inherited state and
 * current-point fields decide when a pending point list is flushed. simplifyToRect widens a lone
 * rectangle that is thinner than minSize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.device;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.awt.Shape;
import java.io.IOException;

public class PathConverter extends PathSink {

	/**
	 * Receives every finished figure; shapeToPaths sets its fill mode and returns it.
	 */
	private PathObject paths = new PathObject();
	/**
	 * The figure now receiving segments; moveTo and closePath replace it, and finish clears it.
	 */
	private PathFigure currentPath;
	private BezierSegment2 segment;
	/**
	 * Pending line vertices, starting at the point where the run began; null when no run is open.
	 */
	private GenericList<PointF2> points;

	/**
	 * The smallest side length that simplifyToRect leaves unwidened.
	 */
	static float minSize = 0.65f;

	/**
	 * Mode 0 is set for non-zero winding and 1 otherwise; an IOException leaves the mode
	 * unchanged. Returns null when no figure was collected.
	 */
	public PathObject shapeToPaths(Shape shape)
	{
		try
		{
			boolean useNonZero = usesNonZeroWinding(shape);
			paths.setMode(useNonZero ? 0 : 1);
		}
		catch(IOException ex)
		{
		}

		return paths.size() > 0 ? paths : null;
	}

	@Override
	public void closePath()
	{
		// state 1: line points are still pending
		if(state == 1) {
			BezierSegment2 segment = new BezierSegment2(points);
			currentPath.add(segment);
			points = null;
		}

		// The closed figure is stored and a fresh one started, so segments drawn without a new
		// moveTo go into a new figure.
		currentPath.setClosed(true);
		paths.add((ApsNode) currentPath);
		currentPath = new PathFigure();
	}

	@Override
	public void curveTo(double x1, double y1, double x2, double y2, double x3, double y3)
	{
		// Pending lines are flushed first so that segments keep the order of the calls.
		if(state == 1) {
			BezierSegment2 segment = new BezierSegment2(points);
			currentPath.add(segment);
			points = null;
		}

		// The cubic starts at the inherited current point.
		BezierSegment3 curve = new BezierSegment3(
				new PointF2((float)currentX, (float)currentY),
				new PointF2((float)x1, (float)y1),
				new PointF2((float)x2, (float)y2),
				new PointF2((float)x3, (float)y3));

		currentPath.add(curve);
	}

	@Override
	public void quadTo(double x1, double y1, double x2, double y2)
	{
		// Raises a quadratic to a cubic whose controls lie one third of the way from the control
		// point towards each end. For example, start (0,0), control (3,3) and end (6,0) give
		// controls (2,2) and (4,2).
		curveTo(
				x1 + (currentX - x1) / 3, y1 + (currentY - y1) / 3,
				x1 + (x2 - x1) / 3, y1 + (y2 - y1) / 3,
				x2, y2);
	}

	@Override
	public void lineTo(double x, double y) {

		// start a new point list unless a line is already in progress
		if (state == 0 ||
				state == 2 ||
				state == 3 ||
				state == 4) {

			// A new run is seeded with the current point so the polyline starts where the pen is.
			// In the pending-line state the point is appended to the open list instead.
			points = new GenericList<PointF2>();
			points.add(new PointF2((float)currentX, (float)currentY));
		}

		points.add(new PointF2((float)x, (float)y));
	}

	@Override
	public void moveTo(double x, double y)
	{
		// After lines or a curve, the old figure is stored, with any pending lines flushed into it
		// first. In other states it is replaced without being added.
		if (state == 1 || state == 3)
		{
			if(state == 1) {
				BezierSegment2 segment = new BezierSegment2(points);
				currentPath.add(segment);
			}

			points = null;
			paths.add((ApsNode) currentPath);
		}
		currentPath = new PathFigure();
	}

	@Override
	public void finish() throws IOException
	{

		// Flushes leftover line points, stores the figure if it has any segment, and only then
		// lets PathSink finish.
		if(points != null)
		{
			BezierSegment2 segment = new BezierSegment2(points);
			currentPath.add(segment);
		}

		if(currentPath != null && currentPath.size() > 0)
		{
			paths.add((ApsNode) currentPath);
			currentPath = null;
		}

		super.finish();
	}

	/**
	 * Acts only on a single figure holding a single 4-point polyline; anything else is returned
	 * unchanged. Such a polyline has its bounding box measured, and when the smaller side is under
	 * minSize the rectangle is adjusted by half the shortfall. For example, w 0.25 and h 10 give
	 * delta (0.65 - 0.25) / 2 = 0.2 on x.
	 */
	public static PathObject simplifyToRect(PathObject paths)
	{
		if(paths.size() == 1 && ((PathFigure)paths.get(0)).size() == 1)
		{
			PathFigure figure = (PathFigure)paths.get(0);
			if(figure.get(0)instanceof BezierSegment2)
			{
				BezierSegment2 segment = (BezierSegment2)figure.get(0);
				if(segment.getPoints().size() == 4)
				{ // Rect
					// These starting extremes are replaced by the first point unless that point
					// lies beyond them.
					float left = 2.1474836E09F;
					float right = -2.1474836E09F;
					float top = 2.1474836E09F;
					float bottom = -2.1474836E09F;

					for(int i = 0; i < segment.getPoints().size(); i++)
					{
						if (segment.getPoints().get(i).getX() < left)
							left = segment.getPoints().get(i).getX();
						if (segment.getPoints().get(i).getX() >= right)
							right= segment.getPoints().get(i).getX();
						if (segment.getPoints().get(i).getY() < top)
							top = segment.getPoints().get(i).getY();
						if (segment.getPoints().get(i).getY() >= bottom)
							bottom = segment.getPoints().get(i).getY();
					}

					float w = right - left;
					float h = bottom - top;

					// The smaller side decides whether, and along which axis, the rectangle is
					// adjusted.
					float resize = w < h ? w : h;
					if(resize < minSize)
					{
						Rectangle2 rect = new Rectangle2(left, top, w, h);
						if(w < h) {

							float delta = (minSize - w) / 2f;
							rect.moveBy(delta, 0);
							rect.moveBackBy(-delta, 0);
						}
						else {
							float delta = (minSize - h) / 2f;
							rect.moveBy(0, delta);
							rect.moveBackBy(0, -delta);
						}

						return PathObject.fromRectangle(rect);
					}
				}
			}
		}

		// Also reached when the shape is not a single 4-point polyline or is already at least
		// minSize thick.
		return paths;
	}
}
