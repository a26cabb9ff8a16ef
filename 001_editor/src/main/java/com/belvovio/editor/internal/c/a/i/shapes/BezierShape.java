package com.belvovio.editor.internal.c.a.i.shapes;

import com.belvovio.editor.internal.c.a.i.shapesegments.BezierSegment;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapesegments.LineSegment;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * A run of cubic Bezier curves: a start point followed by three points (two control points and
 * an end point) for each curve. The bounds are those of the control polygon, which holds the curves.
 */
@SerializableAttribute
public class BezierShape extends PolygonShape
{
    public BezierShape()
    {
    }

    public BezierShape(PointF[] points)
    {
        super(points);
    }

    public BezierShape(PointF[] points, boolean isClosed)
    {
        super(points, isClosed);
    }

    /**
     * Gets one Bezier segment for each complete group of three points after the start point, and a
     * line back to the start point when the shape is closed.
     */
    @Override
    public ShapeSegment[] getSegments()
    {
        PointF[] points = this.getPoints();
        java.util.List<ShapeSegment> segments = new java.util.ArrayList<ShapeSegment>();
        int i = 0;
        for (; i + 3 < points.length; i += 3)
        {
            segments.add(new BezierSegment(points[i], points[i + 1], points[i + 2], points[i + 3]));
        }

        if (this.isClosed() && i > 0 && !points[i].equals(points[0]))
        {
            segments.add(new LineSegment(points[i], points[0]));
        }

        return segments.toArray(new ShapeSegment[0]);
    }
}
