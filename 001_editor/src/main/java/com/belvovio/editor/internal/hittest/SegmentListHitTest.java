/*
 * Slices a four-sided section into a fan of thin triangles and finds which one covers a point. The
 * constructor stores the corners and builds the closed quad path used by containsPoint. It then
 * calls buildSegments, which steps along the startPoint–endPoint edge one unit at a time while
 * stepping proportionally along the corner1–corner2 edge. findSegment searches the resulting list.
 */
package com.belvovio.editor.internal.hittest;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/// <summary>
/// The SegmentListHitTest class manages the list of triangle segments that slice a four-sided section.
/// </summary>
public class SegmentListHitTest
{
	private GraphicsPath2 boundary;

	public List<SegmentHitTest> segments = new ArrayList<SegmentHitTest>();

	public FloatPoint firstCorner;
	public FloatPoint secondCorner;
	public FloatPoint thirdCorner;
	public FloatPoint fourthCorner;
	public Color32 startParameter;
	public Color32 endParameter;
	public LineIntersector edgeLine;

	public SegmentListHitTest(FloatPoint startPoint, FloatPoint endPoint, FloatPoint corner1, FloatPoint corner2, Color32 startColor, Color32 endColor)
	{
		boundary = new GraphicsPath2();
		boundary.addLinePoints(startPoint, corner1);
		boundary.addLinePoints(corner1, corner2);
		boundary.addLinePoints(corner2, endPoint);
		boundary.addLinePoints(endPoint, startPoint);

		firstCorner = startPoint;
		// secondCorner holds endPoint and thirdCorner holds corner1, so the field order differs
		// from the path order above.
		secondCorner = endPoint;
		thirdCorner = corner1;
		fourthCorner = corner2;
		startParameter = startColor;
		endParameter = endColor;

		edgeLine = new LineIntersector(corner1, corner2);
		buildSegments();
	}

	/**
	 * Returns null only when segments is empty; buildSegments always adds at least one triangle.
	 */
	public SegmentHitTest findSegment(FloatPoint p)
	{
		// Go down the list of segments, the last segment that contains point is returned
		for (ListIterator<SegmentHitTest> it = segments.listIterator(segments.size()); it.hasPrevious() ;)
		{
			SegmentHitTest segment = it.previous();
			if (segment.containsPoint(p.getX(), p.getY()))
			{
				return segment;
			}			

		}

		// If no segment contains the point, return the one that is closest to point
		SegmentHitTest hit = null;
		float dist = 0;

		for (SegmentHitTest segment : segments)
		{
			// Takes the smaller distance to the two sides meeting at the segment's first corner.
			float d = Math.min(segment.edgeAB.distanceTo(p), segment.edgeAC.distanceTo(p));

			// The null check means the initial zero in dist never rejects the first candidate.
			if (hit == null || d < dist)
			{
				hit = segment;
				dist = d;
			}
		}
		return hit;
	}

	private void buildSegments()
	{
		// Edges one unit long or shorter collapse to a single triangle whose apex is their
		// midpoint.
		if (GeometryUtil.distance(firstCorner, secondCorner) <= 1)
		{
			FloatPoint center = GeometryUtil.midpoint(firstCorner, secondCorner);
			segments.add(new SegmentHitTest(center, thirdCorner, fourthCorner, startParameter, endParameter));
		}
		else
		{
			float width = (float) GeometryUtil.distance(firstCorner, secondCorner);
			// ratio lets both edges be covered in the same number of steps. For example, a width
			// of 10.4 gives 11 steps, and an opposite edge of 20.8 gives a ratio of 2.
			float ratio = (float) GeometryUtil.distance(thirdCorner, fourthCorner) / width;

			float tinc = 1;
			int steps = (int) (width * tinc + 1);

			FloatPoint p1 = firstCorner.copy();
			FloatPoint p2 = thirdCorner.copy();
			LineIntersector l1 = new LineIntersector(firstCorner, secondCorner);
			LineIntersector l2 = new LineIntersector(thirdCorner, fourthCorner);

			for (int i = 0; i < steps; i++)
			{
				FloatPoint p11 = GeometryUtil.advancePoint(l1, p1, secondCorner, tinc);
				FloatPoint p22 = GeometryUtil.advancePoint(l2, p2, fourthCorner, ratio);

				// Each triangle joins the current point on the first edge with the current and
				// next points on the opposite edge; p11 becomes the apex only of the next
				// triangle.
				SegmentHitTest st = new SegmentHitTest(p1, p2, p22, startParameter, endParameter);
				segments.add(st);

				p1 = p11;
				p2 = p22;
			}

		}

	}

    // Check if point is enclosed by the four-sided section
	public boolean containsPoint(double x, double y)
	{
		return boundary.contains(x, y);
	}

}
