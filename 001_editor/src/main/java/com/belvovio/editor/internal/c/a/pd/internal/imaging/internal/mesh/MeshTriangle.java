/*
 * Represents one triangle of a gradient mesh. The constructor builds a closed outline path from
 * the three vertices. It also precomputes the medians, their lengths and the three edges as public
 * fields that other mesh code reads. Interior hit testing goes to the outline path. Border testing
 * checks the point against each edge with a tolerance scaled by that edge's length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;

public class MeshTriangle extends Segment
{
    public MeshTriangle(PointF2 start, PointF2 popular_form, PointF2 end,
        Color2 startColor, Color2 endColor)
    {
        // The third line closes the outline back to start, so contains works on a closed triangle.
        GraphicsPath2 path = new GraphicsPath2();
        path.addLine(start, popular_form);
        path.addLine(popular_form, end);
        path.addLine(end, start);

        this.outline = path;

        this.vertex1 = start;
        this.vertex2 = popular_form;
        this.vertex3 = end;
        this.startColor = startColor;
        this.endColor = endColor;
        // Each median runs from a vertex to the midpoint of the opposite side; for vertices (0,0),
        // (4,0) and (0,4), median1 ends at (2,2) and median1Length is about 2.83.
        this.median1 = new Line2(this.vertex1,
            GeometryUtils.midPoint(this.vertex2, this.vertex3));
        this.median2 = new Line2(this.vertex2,
            GeometryUtils.midPoint(this.vertex1, this.vertex3));
        this.median3 = new Line2(this.vertex3,
            GeometryUtils.midPoint(this.vertex1, this.vertex2));
        this.median1Length = GeometryUtils.distance(this.vertex1,
            GeometryUtils.midPoint(this.vertex2, this.vertex3));
        this.median2Length = GeometryUtils.distance(this.vertex2,
            GeometryUtils.midPoint(this.vertex1, this.vertex3));
        this.median3Length = GeometryUtils.distance(this.vertex3,
            GeometryUtils.midPoint(this.vertex1, this.vertex2));
        this.edge12 = new Line2(this.vertex1, this.vertex2);
        this.edge13 = new Line2(this.vertex1, this.vertex3);
        this.edge23 = new Line2(this.vertex2, this.vertex3);
    }

    @Override
    public boolean contains(double x, double y)
    {
        return this.outline.contains(x, y);
    }

    @Override
    public boolean isBorder(double x, double y)
    {
        // A point exactly equal to vertex2 or vertex3 counts as no border point even though it
        // lies on two edges; vertex1 gets no such exception.
        if (x == this.vertex2.getX() && y == this.vertex2.getY()
            || x == this.vertex3.getX() && y == this.vertex3.getY())
        {
            return false;
        }

        if (this.isNearEdge(x, y, this.edge23, this.vertex2, this.vertex3)
            || this.isNearEdge(x, y, this.edge12, this.vertex1, this.vertex2)
            || this.isNearEdge(x, y, this.edge13, this.vertex1, this.vertex3))
        {
            return true;
        }

        return false;
    }

    // True if the point lies on a slanted edge within a tolerance relative to its length
    private boolean isNearEdge(double x, double y, Line2 edge2,
        PointF2 start, PointF2 end)
    {
        // Horizontal and vertical edges never match here. For the others, the point must lie
        // inside the edge's bounding box, which rejects points past either end of the edge. An
        // edge 50 units long then allows a distance of 0.05.
        if (!(edge2.isVertical() || edge2.isHorizontal()) && (this.isWithinSpan(x, y, start, end))
            && edge2.distanceTo(new PointF2((float)x, (float)y)) <= GeometryUtils.distance(start, end) / TOLERANCE_SCALE)
        {
            return true;
        }

        return false;
    }

    /**
     * True when x lies between the x coordinates of start and end and y between their y
     * coordinates, in either order, bounds included.
     */
    private boolean isWithinSpan(double x, double y, PointF2 start, PointF2 end)
    {
        return (start.getX() <= x && x <= end.getX() || end.getX() <= x && x <= start.getX())
            && (start.getY() <= y && y <= end.getY() || end.getY() <= y && y <= start.getY());
    }

    /**
     * Divisor applied to an edge's length to get its distance tolerance.
     */
    private static final float TOLERANCE_SCALE = 1000;

    public PointF2 vertex1;
    public PointF2 vertex2;
    public PointF2 vertex3;
    public Color2 startColor;
    public Color2 endColor;
    public Line2 median1;
    public Line2 median2;
    public Line2 median3;
    public double median1Length;
    public double median2Length;
    public double median3Length;
    public Line2 edge12;
    public Line2 edge13;
    public Line2 edge23;

    private GraphicsPath2 outline;
}
