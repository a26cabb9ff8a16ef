package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ArcBuilder;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.EllipticalArc;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 Helps creating 'PathObject' for common shapes.
 */
public class ShapePathFactory
{
	/**
	 Create 'PathObject' for a polyline.

	 @param baseSpacePoints Points of the polyline.
	 @param invertY Whether to invert the Y axis of the input coordinates.
	 @return PathObject.
	 */
	public static PathObject polylinePath(PointF2[] baseSpacePoints, boolean invertY)
	{
		PathObject path = new PathObject();
		path.addChild((ApsNode) PathFigure.fromPolyline(baseSpacePoints, invertY));
		return path;
	}

	/**
	 * Each polyline becomes a separate figure of one path; an empty array yields an empty path.
	 */
	public static PathObject polylinePaths(PointF2[][] polylines, boolean invertY)
	{
		PathObject path = new PathObject();
		for (PointF2[] baseSpacePoints : polylines)
			path.addChild((ApsNode) PathFigure.fromPolyline(baseSpacePoints, invertY));
		return path;
	}

	/**
	 Create 'PathObject' for a polyline without the invert option.

	 @param baseSpacePoints Points of the polyline.
	 @return PathObject.
	 */
	public static PathObject polylinePathUnscaled(PointF2[] baseSpacePoints)
	{
		PathObject path = new PathObject();
		path.addChild((ApsNode) PathFigure.fromPolylineUnscaled(baseSpacePoints));
		return path;
	}

	/**
	 Create 'PathObject' for an arc.

	 @param box Defines the ellipse.
	 @param start Start point of the subtended arc on the ellipse.
	 @param end End point of the subtended arc on the ellipse.
	 @return PathObject.
	 */
	public static PathObject arcPath(Rectangle2 box, PointF2 start, PointF2 end)
	{
		PathObject path = new PathObject();
		PathFigure shape = new PathFigure();
		path.addChild((ApsNode) shape);

		ArcBuilder arcBuilder = new ArcBuilder();
		EllipticalArc arc = arcBuilder.buildArc(box.cloneRect(), start.clonePoint(), end.clonePoint());
		shape.addSegment(arc);

		return path;
	}

	/**
	 Create 'PathObject' for an ellipse.

	 @param box Defines the ellipse.
	 @param horizontalRadius Radius along X axis.
	 @param verticalRadius Radius along Y axis.
	 @return PathObject.
	 */
	public static PathObject ellipsePath(Rectangle2 box, float horizontalRadius, float verticalRadius)
	{
		PathObject path = new PathObject();
		PathFigure shape = new PathFigure();
		path.addChild((ApsNode) shape);

		EllipticalArc arc = new EllipticalArc(box.cloneRect(), horizontalRadius, verticalRadius);
		shape.addSegment(arc);

		return path;
	}

	/**
	 Create 'PathObject' for a rectangle.

	 @param box Bounds of the shape.
	 @return PathObject
	 */
	public static PathObject rectanglePath(Rectangle2 box)
	{
		PathObject p = new PathObject();
		PathFigure shape = new PathFigure();
		p.addChild((ApsNode) shape);

		EllipticalArc line = new EllipticalArc(box.cloneRect());
		shape.addSegment(line);

		return p;
	}

	/**
	 Create path for an arc closed through the center of the ellipse (pie slice).

	 @param box Defines the ellipse.
	 @param start Start point of the subtended arc on the ellipse.
	 @param end End point of the subtended arc on the ellipse.
	 @return PathObject.
	 */
	public static PathObject arcPathWithSweep(Rectangle2 box, PointF2 start, PointF2 end)
	{
		PathObject path = new PathObject();
		PathFigure shape = new PathFigure();
		path.addChild((ApsNode) shape);

		ArcBuilder arcBuilder = new ArcBuilder();
		EllipticalArc arc = arcBuilder.buildArcWithMode(box.cloneRect(), start.clonePoint(), end.clonePoint(), 1);
		shape.addSegment(arc);

		BezierSegment2 seg = new BezierSegment2();
		// Going from the arc end to the centre and then to the arc start closes the pie slice.
		seg.getPoints().add(arc.getCenterOfEllipse().clonePoint()); // center of the ellipse
		seg.getPoints().add(arc.getStartPoint().clonePoint());
		shape.addSegment(seg);

		return path;
	}

	/**
	 Create 'PathObject' for an ellipse arc closed through the center of the ellipse.

	 @param box Defines the ellipse.
	 @param horizontalRadius Radius along X axis.
	 @param verticalRadius Radius along Y axis.
	 @return PathObject.
	 */
	public static PathObject ellipsePathWithSweep(Rectangle2 box, float horizontalRadius, float verticalRadius)
	{
		PathObject p = new PathObject();
		PathFigure shape = new PathFigure();
		p.addChild((ApsNode) shape);

		EllipticalArc line = new EllipticalArc(box.cloneRect(), horizontalRadius, verticalRadius);
		shape.addSegment(line);
		BezierSegment2 seg = new BezierSegment2();
		seg.getPoints().add(line.getCenterOfEllipse().clonePoint());
		seg.getPoints().add(line.getStartPoint().clonePoint());
		shape.addSegment(seg);

		return p;
	}

	/**
	 Create 'PathObject' for an arc closed by a line back to its start point.

	 @param box Defines the ellipse.
	 @param start Start point of the subtended arc on the ellipse.
	 @param end End point of the subtended arc on the ellipse.
	 @return PathObject.
	 */
	public static PathObject chordPath(Rectangle2 box, PointF2 start, PointF2 end)
	{
		PathObject p = new PathObject();
		PathFigure shape = new PathFigure();
		p.addChild((ApsNode) shape);

		ArcBuilder arcBuilder = new ArcBuilder();
		EllipticalArc line = arcBuilder.buildArcWithMode(box.cloneRect(), start.clonePoint(), end.clonePoint(), 1);
		shape.addSegment(line);

		BezierSegment2 seg = new BezierSegment2();
		// A single point back to the arc start closes the chord without passing through the
		// centre.
		seg.getPoints().add(line.getStartPoint().clonePoint());
		shape.addSegment(seg);

		return p;
	}

	/**
	 Create 'PathObject' for a rectangle with rounded corners.

	 @param box Defines minimal box which envelopes the rectangle.
	 @param cornerSize Width and height of each rounded corner.
	 @return PathObject
	 */
	public static PathObject roundedRectanglePath(Rectangle2 box, SizeF2 cornerSize)
	{
		PathObject p = new PathObject();
		PathFigure shape = new PathFigure();
		p.addChild((ApsNode) shape);

		// The half sizes are the corner radii. Example: corner 20x10 on a box from x 0 to 100
		// makes the top edge run from x 10 to x 90.
		SizeF2 cornerHalf = new SizeF2(cornerSize.getWidth() / 2.0F, cornerSize.getHeight() / 2.0F);

		// Segments go top edge, top-right corner, right edge, bottom-right, bottom edge,
		// bottom-left, left edge, top-left. Each starts where the previous one ended, so the order
		// must stay.
		BezierSegment2 seg1 = new BezierSegment2();
		seg1.getPoints().add(new PointF2(box.getLeft() + cornerHalf.getWidth(), box.getTop()));
		seg1.getPoints().add(new PointF2(box.getRight() - cornerHalf.getWidth(), box.getTop()));
		shape.addSegment(seg1);

		ArcBuilder arcBuilder = new ArcBuilder();
		// Each corner arc lies in a cornerSize box sitting in that corner of the outer box.
		Rectangle2 ellipse = new Rectangle2(box.getRight() - cornerSize.getWidth(), box.getTop(), cornerSize.getWidth(), cornerSize.getHeight());
		EllipticalArc line = arcBuilder.buildArc(ellipse, new PointF2(box.getRight() - cornerHalf.getWidth(), box.getTop()),
												new PointF2(box.getRight(), box.getTop() + cornerHalf.getHeight()));
		shape.addSegment(line);

		BezierSegment2 seg2 = new BezierSegment2();
		seg2.getPoints().add(new PointF2(box.getRight(), box.getBottom() - cornerHalf.getHeight()));
		shape.addSegment(seg2);

		ellipse = new Rectangle2(box.getRight() - cornerSize.getWidth(), box.getBottom() - cornerSize.getHeight(), cornerSize.getWidth(), cornerSize.getHeight());
		line = arcBuilder.buildArc(ellipse, new PointF2(box.getRight(), box.getBottom() - cornerHalf.getHeight()),
								     new PointF2(box.getRight() - cornerHalf.getWidth(), box.getBottom()));
		shape.addSegment(line);

		BezierSegment2 seg3 = new BezierSegment2();
		seg3.getPoints().add(new PointF2(box.getLeft() + cornerHalf.getWidth(), box.getBottom()));
		shape.addSegment(seg3);

		ellipse = new Rectangle2(box.getLeft(), box.getBottom() - cornerSize.getHeight(), cornerSize.getWidth(), cornerSize.getHeight());
		line = arcBuilder.buildArc(ellipse, new PointF2(box.getLeft() + cornerHalf.getWidth(), box.getBottom()),
								     new PointF2(box.getLeft(), box.getBottom() - cornerHalf.getHeight()));
		shape.addSegment(line);

		BezierSegment2 seg4 = new BezierSegment2();
		seg4.getPoints().add(new PointF2(box.getLeft(), box.getTop() + cornerHalf.getHeight()));
		shape.addSegment(seg4);

		ellipse = new Rectangle2(box.getLeft(), box.getTop(), cornerSize.getWidth(), cornerSize.getHeight());
		line = arcBuilder.buildArc(ellipse, new PointF2(box.getLeft(), box.getTop() + cornerHalf.getHeight()),
								     new PointF2(box.getLeft() + cornerHalf.getWidth(), box.getTop()));
		shape.addSegment(line);

		return p;
	}

	/**
	 * Returns four points for the cubic between arr[i] and arr[i + 1]: start, start control, end
	 * control, end. arr[i + 1] must exist. Tangents use the neighbours, clamped to the ends, so
	 * the first and last segments use themselves as the missing neighbour.
	 */
	private static PointF2[] bezierControlPoints(PointF2[] arr, int i, float tension)
	{
		PointF2[] controlPointsQuadruplet = (PointF2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(PointF2.class), 4));
		PointF2 start, startControl, endControl, end;

		PointF2 point1;
		PointF2 point2;
		PointF2 point3;
		PointF2 point4;
		int prevIndex = i - 1;

		// At the first point there is no previous neighbour, so the tangent is taken from arr[0]
		// itself.
		if (prevIndex < 0)
			prevIndex = 0;

		point1 = arr[prevIndex];
		point2 = arr[i];
		point3 = arr[i + 1];
		// Past the end, point4 falls back to arr[i + 1], so the end tangent uses the segment's own
		// end point.
		point4 = arr[i + 2 > arr.length -1 ? i + 1 : i + 2];

		start = point2.clonePoint();
		end = point3.clonePoint();

		// Example: tension 0.5, point1 (0,0), point3 (6,0) gives (3,0); with start at (3,0) the
		// start control becomes (4,0).
		PointF2 firstControlPoint = new PointF2((tension*(point3.getX() - point1.getX())), (tension*(point3.getY() - point1.getY())));
		PointF2 secondControlPoint = new PointF2((tension * (point4.getX() - arr[i].getX())), (tension * (point4.getY() - arr[i].getY())));

		// the control points lie a third of the scaled tangent away from the segment ends
		startControl = new PointF2((firstControlPoint.getX() + 3.0F * start.getX()) / 3.0F, (firstControlPoint.getY() + 3.0F * start.getY()) / 3.0F);
		endControl = new PointF2((3.0F * end.getX() - secondControlPoint.getX()) / 3.0F, (3.0F * end.getY() - secondControlPoint.getY()) / 3.0F);

		start.cloneTo(controlPointsQuadruplet[0]);
		startControl.cloneTo(controlPointsQuadruplet[1]);
		endControl.cloneTo(controlPointsQuadruplet[2]);
		end.cloneTo(controlPointsQuadruplet[3]);

		return controlPointsQuadruplet;
	}


	/**
	 Converts points to bezier control points of a smooth curve through them.
	 */
	public static PointF2[] smoothCurveSegments(PointF2[] arr, boolean makeClosedCurve, float tensionParam)
	{
		// An open curve through n points has n - 1 cubics; a closed one adds the segment from the
		// last point back to the first.
		int curveCount = arr.length - 1;

		if (makeClosedCurve)
			curveCount++;

		// one start point plus three points per curve
		PointF2[] results = ArrayFactory.createArray(PointF2.class, curveCount * 3 + 1);

		PointF2[] points;

		if (makeClosedCurve)
		{
			// Padded copy: [last, arr..., arr[0], arr[1]], so every closed segment has a previous
			// and a next neighbour and the tangents wrap around.
			points = ArrayFactory.createArray(PointF2.class, arr.length + 3);
			System.arraycopy(arr, 0, points, 1, arr.length);
			arr[arr.length - 1].cloneTo(points[0]);
			points[1].cloneTo(points[arr.length + 1]);
			points[2].cloneTo(points[arr.length + 2]);
		}
		else
		{
			points = arr;
		}

		// Adjacent cubics share a point: results[i*3+3] is rewritten by the next iteration with
		// the same value. Example: 4 open points give 3 curves and 10 result points.
		for (int i = 0 ; i < curveCount; i++)
		{
			// In the closed case the indices are shifted by one to skip the padding point at
			// points[0].
			PointF2[] controlPoints = bezierControlPoints(points, makeClosedCurve ? i + 1 : i, tensionParam);
			controlPoints[0].cloneTo(results[i * 3]);
			controlPoints[1].cloneTo(results[i * 3 + 1]);
			controlPoints[2].cloneTo(results[i * 3 + 2]);
			controlPoints[3].cloneTo(results[i * 3 + 3]);
		}

		return results;
	}

	/**
	 * segTypes runs parallel to points and must be at least as long. Type 1 runs become lines,
	 * type 3 runs beziers, other types are dropped. Points are not collected until a group exists.
	 * Example: types [0,1,1,3,3,3] give lines p0..p2, then beziers p2..p5.
	 */
	public static PathObject pathsByGroup(PointF2[] points, int[] segTypes, boolean fillAfterPath)
	{
		PathObject p = new PathObject();
		PathFigure shape = new PathFigure();
		p.addChild((ApsNode) shape);
		shape.setFillAfterPath(fillAfterPath);

		// type 0 starts a new group
		int prevType = 0;
		GenericList<PointF2> group = null;
		for (int i = 0; i < points.length; i++)
		{
			if (segTypes[i] == 0)
				group = new GenericList<PointF2>();
			if (prevType != 0 && prevType != segTypes[i])
			{
				// The previous run is flushed under its own type before the new run starts.
				addGroupFigure(shape, group, prevType);

				// start new group
				group = new GenericList<PointF2>();
				// The new run is seeded with the last point of the previous run so the figure
				// stays connected.
				if (i > 0)
					group.addItem(points[i - 1].clonePoint());
			}

			if (group != null)
				group.addItem(points[i].clonePoint());

			prevType = segTypes[i];
			// The last run has no following type change, so it is flushed here; empty points leave
			// an empty figure.
			if (i == points.length - 1)
			{
				// add last group
				addGroupFigure(shape, group, prevType);
			}
		}

		return p;
	}

	private static void addGroupFigure(PathFigure shape, GenericList<PointF2> group, int pointsType)
	{
		// A null group means no points were collected and nothing is added.
		if (group != null)
		{
			switch (pointsType)
			{
			case 1:
				shape.addLines((PointF2[]) group.toArray());
				break;
			case 3:
				shape.addBeziers((PointF2[]) group.toArray());
				break;
			default:
				break;
			}
		}
	}
}
