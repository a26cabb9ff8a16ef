/*
 * Hit-tests one triangle given by three corners. Containment goes to a closed path built from the
 * three sides. Edge hits measure how far a point lies from each side that is neither vertical nor
 * horizontal, within that side's bounding box. The constructor also stores the two colors and
 * precomputes, for each corner, the line to the midpoint of the opposite side and its length, plus
 * one line per side.
 */
package com.belvovio.editor.internal.hittest;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class SegmentHitTest extends AbstractHitTest
{
    private GraphicsPath2 boundary;

    public FloatPoint firstCorner;

    public FloatPoint secondCorner;

    public FloatPoint thirdCorner;

    public Color32 startParameter;
    public Color32 endParameter;

    /**
     * Line from firstCorner to the midpoint of the side joining the other two corners; bisectorB
     * and bisectorC follow the same pattern for their own corners.
     */
    public LineIntersector bisectorA;

    public LineIntersector bisectorB;

    public LineIntersector bisectorC;
    /**
     * Length from firstCorner to that same midpoint, matching bisectorA; distanceB and distanceC
     * likewise.
     */
    public double distanceA;

    public double distanceB;

    public double distanceC;

    /**
     * Side lines checked by hitsEdge; SegmentListHitTest.findSegment also measures distances to
     * edgeAB and edgeAC.
     */
    public LineIntersector edgeAB;

    public LineIntersector edgeAC;

    public LineIntersector edgeBC;

    public SegmentHitTest(FloatPoint startPoint, FloatPoint corner1, FloatPoint corner2, Color32 startColor, Color32 endColor)
    {
        GraphicsPath2 segmentBoundary = new GraphicsPath2();
        segmentBoundary.addLinePoints(startPoint, corner1);
        segmentBoundary.addLinePoints(corner1, corner2);
        segmentBoundary.addLinePoints(corner2, startPoint);
        boundary = segmentBoundary;

        firstCorner = startPoint;
        secondCorner = corner1;
        thirdCorner = corner2;
        startParameter = startColor;
        endParameter = endColor;

        bisectorA = new LineIntersector(firstCorner, GeometryUtil.midpoint(secondCorner, thirdCorner));
        bisectorB = new LineIntersector(secondCorner, GeometryUtil.midpoint(firstCorner, thirdCorner));
        bisectorC = new LineIntersector(thirdCorner, GeometryUtil.midpoint(firstCorner, secondCorner));

        distanceA = GeometryUtil.distance(firstCorner, GeometryUtil.midpoint(secondCorner, thirdCorner));
        distanceB = GeometryUtil.distance(secondCorner, GeometryUtil.midpoint(firstCorner, thirdCorner));
        distanceC = GeometryUtil.distance(thirdCorner, GeometryUtil.midpoint(firstCorner, secondCorner));

        edgeAB = new LineIntersector(firstCorner, secondCorner);
        edgeAC = new LineIntersector(firstCorner, thirdCorner);
        edgeBC = new LineIntersector(secondCorner, thirdCorner);
    }

    @Override
    public boolean containsPoint(double x, double y)
    {
        return boundary.contains(x, y);
    }

    /**
     * Returns true when the point lies within tolerance of any side. Exact second or third corner
     * coordinates return false before any side is tried, while the first corner gets no such
     * shortcut.
     */
    @Override
    public boolean hitsEdge(double x, double y)
    {
        // The second and third corners of a segment are never considered a hit.
        if (x == secondCorner.getX() && y == secondCorner.getY())
            return false;

        if (x == thirdCorner.getX() && y == thirdCorner.getY())
            return false;

        // Sides are tried in the order BC, AB, AC, and the first hit ends the search.
        if (hitsBisector(x, y, edgeBC, secondCorner, thirdCorner))
            return true;

        if (hitsBisector(x, y, edgeAB, firstCorner, secondCorner))
            return true;

        if (hitsBisector(x, y, edgeAC, firstCorner, thirdCorner))
            return true;

        return false;
    }

    private boolean hitsBisector(double x, double y, LineIntersector edge, FloatPoint q1, FloatPoint q2)
    {
        // A vertical or horizontal side never reports a hit, so points on such sides fall through
        // to false.
        if (edge.isVertical() || edge.isHorizontal())
            return false;

        // The inclusive box spanned by the side's endpoints keeps the test to the side's extent
        // rather than its whole infinite line.
        if (isWithinBox(x, y, q1, q2))
        {
            // The tolerance is based on the edge length
            double tolerance = GeometryUtil.distance(q1, q2) / 1000;
            // The query point is narrowed to float for the distance call.
            double dist = edge.distanceTo(new FloatPoint((float) x, (float) y));
            return (dist <= tolerance);
        }

        return false;
    }

    private boolean isWithinBox(double x, double y, FloatPoint p1, FloatPoint p2)
    {
        return (((p1.getX() <= x && x <= p2.getX()) || (p2.getX() <= x && x <= p1.getX()))
                && ((p1.getY() <= y && y <= p2.getY()) || (p2.getY() <= y && y <= p1.getY())));
    }
}
