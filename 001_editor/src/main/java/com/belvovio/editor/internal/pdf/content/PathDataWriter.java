package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.office.engine.shapes.runtime.system.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * The path data writer.
 */
public class PathDataWriter extends ContentVisitor
{
	/**
	 * The formatter.
	 */
	private CoordinateFormatter formatter;

	/**
	 * The path builder.
	 */
	private StringBuilder pathBuilder;
	/**
	 * Set by onFigureStart so that the next segment begins with M instead of L; each segment
	 * handler clears it after emitting the move.
	 */
	private boolean startNewFigure;

	/**
	 * The transform
	 */
	private Matrix2 transform = null;

	/**
	 * If true, apply current transform on points.
	 */
	private boolean applyTransform = false;

	/**
	 * Instantiates a new path data writer.
	 *  @param inner           The inner.
	 * @param coordFormatter  The coords formatter.
	 * @param isInPatternSpace A value of true if the path belongs to a pattern space; otherwise, false.
	 */
	public PathDataWriter(RenderContext inner, CoordinateFormatter coordFormatter, boolean isInPatternSpace)
	{
		super(inner, isInPatternSpace);

		formatter = coordFormatter;
	}

	/**
	 * Instantiates a new path data writer.
	 *
	 * @param inner The inner.
	 * @param coordFormatter The coords formatter.
	 */
	public PathDataWriter(RenderContext inner, CoordinateFormatter coordFormatter)
	{
		super(inner);

		formatter = coordFormatter;
	}

	/**
	 * Converts the specified path.
	 *
	 * @param path           The path.
	 * @param applyTransform A value of true if transform needs to be applied; otherwise false.
	 * @return the path data.
	 */
	public String convert(PathNode path, boolean applyTransform) throws Exception
	{
		pathBuilder = new StringBuilder();

		this.applyTransform = applyTransform;
		// The path's own transform is applied only when applyTransform is true and the transform
		// is not null.
		this.transform = path.getTransform();

		path.accept(this);

		return Canvas.asString(pathBuilder);
	}

	/**
	 * Called when on figure start.
	 *
	 * @param node The node.
	 */
	@Override
	public void onFigureStart(PathSink node) {
		startNewFigure = true;
	}

	/**
	 * Called when on figure end.
	 *
	 * @param node The node.
	 */
	@Override
	public void onFigureEnd(PathSink node) {
		if (node.isClosed())
		{
			// Tokens are written with a trailing space, so "Z " keeps the separator pattern.
			pathBuilder.append("Z ");
		}
	}

	/**
	 * Called when on curves.
	 *
	 * @param node The node.
	 */
	@Override
	public void onCurves(RotatedArc node) {
		CurveSegment[] segments = node.getSegments();
		// An arc with no segments writes nothing and leaves startNewFigure set for the next
		// segment.
		if (segments.length <= 0) return;

		CurveSegment segment = segments[0];
		// A figure already in progress is joined to the arc's start with a line, so the path stays
		// continuous.
		if (startNewFigure) {
			moveTo(segment.getStartPoint());
			startNewFigure = false;
		}
		else
			lineTo(segment.getStartPoint());

		PointF2[] points = new PointF2[3];
		for (int index = 0; index < segments.length; index++) {
			segment = segments[index];
			points[0] = segment.getFirstControlPoint();
			points[1] = segment.getSecondControlPoint();
			points[2] = segment.getEndPoint();

			appendCurvePoints(points);
			// Kept so that onLines can drop points that repeat the end of this arc.
			lastPoint = segment.getEndPoint();
		}
	}

	private PointF2 lastPoint;
	/**
	 * Called when on lines.
	 *
	 * @param node The node.
	 */
	@Override
	public void onLines(LineSegment node) {
		if (node.getPoints().size() <= 0) return;
		int start = 0;

		if (startNewFigure) {
			moveTo((PointF2) node.getPoints().get(0));
			lastPoint = (PointF2) node.getPoints().get(0);
			start++;
			startNewFigure = false;
		}

		// Skip points that repeat the previous one
		for (int i = start; i < node.getPoints().size(); i++) {
			PointF2 point = (PointF2) node.getPoints().get(i);
			// The comparison is exact, so only points with identical coordinates are skipped.
			if(point.getX() != lastPoint.getX() || point.getY() != lastPoint.getY()) {
				lineTo(point);
				lastPoint = point;
			}
		}
	}

	/**
	 * Called when on curve.
	 *
	 * @param node The node.
	 */
	@Override
	public void onCurve(CurveNode node) {
		if (startNewFigure)
		{
			moveTo(node.getCurve().getStartPoint());
			startNewFigure = false;
		}
		else
			lineTo(node.getCurve().getStartPoint());

		PointF2[] points = new PointF2[3];
		points[0] = node.getCurve().getFirstControlPoint();
		points[1] = node.getCurve().getSecondControlPoint();
		points[2] = node.getCurve().getEndPoint();

		appendCurvePoints(points);
		lastPoint = node.getCurve().getEndPoint();
	}

	/**
	 * Moves to a specified point.
	 *
	 * @param point path point
	 */
	private void moveTo(PointF2 point)
	{
		if (transform != null && applyTransform)
		{
			// The transform is applied to a copy, leaving the node's point untouched.
			PointF2[] points = new PointF2[] { new PointF2(point.getX(), point.getY()) };
			transform.transformPoints(points);
			pathBuilder.append('M');
			pathBuilder.append(formatter.format(points[0]));
			pathBuilder.append(' ');
		}
		else
		{
			pathBuilder.append('M');
			pathBuilder.append(formatter.format(point));
			pathBuilder.append(' ');
		}
	}

	/**
	 * Lines to.
	 *
	 * @param point The point.
	 */
	private void lineTo(PointF2 point)
	{
		if (transform != null && applyTransform)
		{
			PointF2[] points = new PointF2[] { new PointF2(point.getX(), point.getY()) };
			transform.transformPoints(points);
			pathBuilder.append('L');
			pathBuilder.append(formatter.format(points[0]));
			pathBuilder.append(' ');
		}
		else
		{
			pathBuilder.append('L');
			pathBuilder.append(formatter.format(point));
			pathBuilder.append(' ');
		}
	}

	/**
	 * Appends the curve points.
	 *
	 * @param points The points.
	 */
	private void appendCurvePoints(PointF2[] points)
	{
		// Writes C followed by the two control points and the end point, each followed by a space.
		pathBuilder.append("C");
		int i;
		if (transform != null && applyTransform)
		{
			int N = points.length;
			PointF2[] transformedPoints = new PointF2[N];
			for (i = 0; i < transformedPoints.length; i++)
			{
				transformedPoints[i] = new PointF2(points[i].getX(), points[i].getY());
			}

			// All three points are transformed in one call, on copies.
			transform.transformPoints(transformedPoints);
			for (i = 0; i < points.length; i++)
			{
				pathBuilder.append(formatter.format(transformedPoints[i]));
				pathBuilder.append(" ");
			}
		}
		else
		{
			for (i = 0; i < points.length; i++)
			{
				pathBuilder.append(formatter.format(points[i]));
				pathBuilder.append(" ");
			}
		}
	}
}
