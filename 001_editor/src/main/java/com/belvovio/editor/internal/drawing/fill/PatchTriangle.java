/*
 * Represents one colored triangle used as a fill region, with segments and lengths precomputed for
 * later geometry. containsPoint tests the closed outline, while isOnEdge accepts points within a
 * small, length-relative distance of a slanted edge. Everything is computed once from the given
 * vertices and is not refreshed if the public vertex fields are reassigned.
 */
package com.belvovio.editor.internal.drawing.fill;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.core.drawing.imaging.internal.primitives.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.core.drawing.imaging.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.core.drawing.imaging.internal.geometry.LineSegment;

public class PatchTriangle extends FillRegion
{
    public PatchTriangle(PointF a, PointF b, PointF c, Color startColor, Color endColor)
    {
        GraphicsPath outline = new GraphicsPath();
        outline.addLine(a, b);
        outline.addLine(b, c);
        outline.addLine(c, a);
        this.outline = outline;
        this.vertexA = a;
        this.vertexB = b;
        this.vertexC = c;
        this.startColor = startColor;
        this.endColor = endColor;

        // Each altitude field is the segment from a vertex to the midpoint of the opposite side,
        // and each height is its length. For a=(0,0), b=(4,0), c=(0,4), heightA is the distance to
        // (2,2), about 2.83.
        this.altitudeA = new LineSegment(a, LineGeometry.midpoint(b, c));
        this.altitudeB = new LineSegment(b, LineGeometry.midpoint(a, c));
        this.altitudeC = new LineSegment(c, LineGeometry.midpoint(a, b));
        this.heightA = LineGeometry.distance(a, LineGeometry.midpoint(b, c));
        this.heightB = LineGeometry.distance(b, LineGeometry.midpoint(a, c));
        this.heightC = LineGeometry.distance(c, LineGeometry.midpoint(a, b));
        this.edgeAB = new LineSegment(a, b);
        this.edgeAC = new LineSegment(a, c);
        this.edgeBC = new LineSegment(b, c);
    }

    @Override
    public boolean containsPoint(double x, double y)
    {
        return this.outline.contains(x, y);
    }

    @Override
    public boolean isOnEdge(double x, double y)
    {
        // Vertices B and C themselves are not treated as edge points
        if ((x == this.vertexB.getX() && y == this.vertexB.getY()) || (x == this.vertexC.getX() && y == this.vertexC.getY()))
            return false;

        // Edges are tried in the order BC, AB, AC, and the first match returns true.
        if (this.isNearSegment(x, y, this.edgeBC, this.vertexB, this.vertexC))
            return true;

        if (this.isNearSegment(x, y, this.edgeAB, this.vertexA, this.vertexB))
            return true;

        if (this.isNearSegment(x, y, this.edgeAC, this.vertexA, this.vertexC))
            return true;

        return false;
    }

    private boolean isNearSegment(double x, double y, LineSegment ls, PointF segStart, PointF segEnd)
    {
        // Horizontal and vertical segments always give false here. For any other segment, the
        // point must lie inside the segment's bounding box, edges included, before its distance is
        // measured.
        if (!ls.isHorizontal() && !ls.isVertical() && this.isInsideBox(x, y, segStart, segEnd))
        {
            // The tolerance grows with segment length, so an edge 500 long accepts points up to
            // 0.5 away.
            double tolerance = LineGeometry.distance(segStart, segEnd) / PatchTriangle.TOLERANCE_SCALE;
            double distance = ls.distanceTo(new PointF((float) x, (float) y));
            return distance <= tolerance;
        }
        else
        {
            return false;
        }
    }

    private boolean isInsideBox(double x, double y, PointF p1, PointF p2)
    {
        // Each axis accepts either endpoint order, so the box test works whichever way the segment
        // runs.
        return ((p1.getX() <= x && x <= p2.getX()) || (p2.getX() <= x && x <= p1.getX())) &&
                ((p1.getY() <= y && y <= p2.getY()) || (p2.getY() <= y && y <= p1.getY()));
    }

    public PointF vertexA, vertexB, vertexC;
    public Color startColor, endColor;
    public LineSegment altitudeA, altitudeB, altitudeC;
    public double heightA, heightB, heightC;
    public LineSegment edgeAB, edgeAC, edgeBC;
    
    private GraphicsPath outline;

    private final static float TOLERANCE_SCALE = 1000;
}
