/*
 * Turns the path shapes, figures and segments delivered by the visitor into geometry. Each path
 * shape starts a new path with its fill mode, each figure starts a new sub-path added to that
 * path, and line and Bezier segments are appended to the most recent figure. A figure visit needs
 * a path shape to have been visited first, since the current path is null until then. Degenerate
 * segments are rewritten: a polyline whose points all coincide gets its last point moved, and a
 * Bezier collapsed to one point becomes a line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.BezierPath;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.Polyline;

public class PathBuilder extends ElementVisitor
{
    /**
     * Replaced on every path shape visit; subclasses can swap it through setCurrentPath.
     */
    private GraphicsPath3 currentPath;
    /**
     * The figure that segments are appended to; it starts as a new instance, so it is not null
     * before the first figure.
     */
    private GraphicsPath2 shapes = new GraphicsPath2();

    public GraphicsPath3 getCurrentPath()
    {
        return this.currentPath;
    }

    protected void setCurrentPath(GraphicsPath3 value)
    {
        this.currentPath = value;
    }

    @Override
    public void visit(PathShape z)
    {
        // The previous path is dropped here unless a subclass keeps it, as PathAccumulator does
        // with its stack.
        this.currentPath = new GraphicsPath3(z.getFillMode());
    }

    @Override
    public void visit(PathFigure z)
    {
        // Each figure gets its own GraphicsPath2, and segments visited afterwards go into the most
        // recent one.
        this.shapes = new GraphicsPath2();
        this.currentPath.addFigure(this.shapes);
    }

    @Override
    public void visitAlt(PathFigure z)
    {
        // Only a closed figure changes the flag; an open figure keeps the GraphicsPath2 default.
        if (z.isClosed() && this.shapes != null)
        {
            this.shapes.setClosed(z.isClosed());
        }
    }

    @Override
    public void visit(PolyLineSegment z)
    {
        // The points are converted first, so the duplicate check and the shift below work on
        // converted coordinates.
        PointF2[] points =
            GeometryConverters.convertPoints(z.getPoints().toArray(new PointF2[0]));
        // A single point or an empty list is added unchanged.
        if (points.length > 1)
        {
            boolean equals = true;
            PointF2 firstPoint = points[0];
            for (int x = 1; x < points.length; x++)
            {
                if (PointF2.op_Inequality(firstPoint, points[x]))
                {
                    equals = false;
                    break;
                }
            }
            // All points coincide: shift the last one so the line has a length
            if (equals)
            {
                // Moves the last point 0.5 along x: (3, 4), (3, 4) becomes (3, 4), (3.5, 4); any
                // points in between stay as they are.
                points[points.length - 1] = new PointF2(firstPoint.getX() + 0.5f, firstPoint.getY());
            }
        }
        this.shapes.addShape(new Polyline(points));
    }

    /* A Bezier whose four points coincide (rounded to two decimals)
     * is added as a line from its start to its end point.
     */
    @Override
    public void visit(BezierSegment3 z)
    {
        BezierSegment2 points = z.getPoints();
        // Only consecutive pairs are compared, which is enough because equality of rounded values
        // chains: start (1.001, 2), controls (1.004, 2) and (1.002, 2), and end (1.003, 2) all
        // round to (1.00, 2.00) and give a line.
        if (ExtendedMath.round((double) points.getStartPoint().getX(), 2) == ExtendedMath.round((double) points.getControl1().getX(), 2)
            && ExtendedMath.round((double) points.getStartPoint().getY(), 2) == ExtendedMath.round((double) points.getControl1().getY(), 2)

            && ExtendedMath.round((double) points.getControl1().getX(), 2) == ExtendedMath.round((double) points.getControl2().getX(), 2)
            && ExtendedMath.round((double) points.getControl1().getY(), 2) == ExtendedMath.round((double) points.getControl2().getY(), 2)

            && ExtendedMath.round((double) points.getControl2().getX(), 2) == ExtendedMath.round((double) points.getEndPoint().getX(), 2)
            && ExtendedMath.round((double) points.getControl2().getY(), 2) == ExtendedMath.round((double) points.getEndPoint().getY(), 2))
        {
            // The replacement line uses the original, unrounded start and end points.
            PointF2[] newPoins = GeometryConverters.convertPoints(
                new PointF2[] { points.getStartPoint(), points.getEndPoint() });
            this.shapes.addShape(new Polyline(newPoins));
            return;
        }
        // Otherwise all four points are converted and kept in the order start, control, control,
        // end.
        PointF2[] newPoins = GeometryConverters.convertPoints(
            new PointF2[] { points.getStartPoint(), points.getControl1(), points.getControl2(), points.getEndPoint() });
        this.shapes.addShape(new BezierPath(newPoins));
    }
}
