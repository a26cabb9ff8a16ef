/*
 * Builds a GraphicsPath2 while a visitor walks a path shape. Visiting a PathShape starts a fresh
 * path with the shape's fill mode. Each figure then marks a new figure, and closed figures are
 * closed after their segments. Polyline segments become lines and cubic Bezier segments become
 * curves. The shape visit must come before any figure or segment visit, or setGraphicsPath must
 * supply a path first; otherwise the field is null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Base class for components for determining bounds of vector objects.
 */
public class BoundsCollector extends ElementVisitor {
    /**
     * Null until the first shape visit or a call to setGraphicsPath.
     */
    private GraphicsPath2 graphicsPath;

    /**
     * Visits the specified path shape.
     *
     * @param shape The path shape.
     */
    @Override
    public void visit(PathShape shape) {
        // Replaces any earlier path, so a subclass that needs the previous one must save it first.
        this.graphicsPath = new GraphicsPath2(shape.getFillMode());
    }

    @Override
    public void visit(PathFigure figure) {
        this.graphicsPath.markNewFigure();
    }

    @Override
    public void visitAlt(PathFigure figure) {
        if (figure.isClosed()) {
            this.graphicsPath.closeIfNonEmpty();
        }
    }

    @Override
    public void visit(PolyLineSegment segment) {
        // Working on an array copy lets the last point be replaced without changing the segment's
        // own point list.
        PointF2[] points = segment.getPoints().toArray(new PointF2[0]);

        // if all points coincide, shift the last one so the line still has some length
        if (points.length > 1) {
            final PointF2 startingPoint = points[0];
            boolean samePoint = true;

            for (int index = 1; index < points.length; index++) {
                if (PointF2.op_Inequality(startingPoint, points[index])) {
                    samePoint = false;
                    break;
                }
            }

            if (samePoint) {
                // For example, the points (3,4),(3,4) become (3,4),(3.5,4), which gives the path a
                // half-unit horizontal extent. A single point is passed through unchanged.
                points[points.length - 1] = new PointF2(startingPoint.getX() + 0.5f, startingPoint.getY());
            }
        }

        this.graphicsPath.addLines(points);
    }

    @Override
    public void visit(BezierSegment3 segment) {
        BezierSegment2 coords = segment.getPoints();
        PointF2 start = coords.getStartPoint();
        PointF2 control1 = coords.getControl1();
        PointF2 control2 = coords.getControl2();
        PointF2 end = coords.getEndPoint();

        // Each neighbouring pair of points (start and control1, control1 and control2, control2
        // and end) is compared after rounding to two decimals. For example, 1.001 and 1.004 both
        // become 1.00. When every pair matches, the curve is degenerate and is added as a straight
        // line.
        if (ExtendedMath.round((double) start.getX(), 2) == ExtendedMath.round((double) control1.getX(), 2) && ExtendedMath.round((double) start.getY(), 2) == ExtendedMath.round((double) control1.getY(), 2) && ExtendedMath.round((double) control1.getX(), 2) == ExtendedMath.round((double) control2.getX(), 2) && ExtendedMath.round((double) control1.getY(), 2) == ExtendedMath.round((double) control2.getY(), 2) && ExtendedMath.round((double) control2.getX(), 2) == ExtendedMath.round((double) end.getX(), 2) && ExtendedMath.round((double) control2.getY(), 2) == ExtendedMath.round((double) end.getY(), 2)) {
            this.graphicsPath.addLine(start, end);
        } else {
            this.graphicsPath.addBezier(start, control1, control2, end);
        }
    }

    /**
     * Gets the graphics path used for accumulate path data.
     *
     * @return The graphics path.
     */
    public final GraphicsPath2 getGraphicsPath() {
        return this.graphicsPath;
    }

    /**
     * Sets the graphics path used for accumulate path data.
     *
     * @param path The graphics path.
     */
    public void setGraphicsPath(GraphicsPath2 path) {
        // Lets subclasses swap the working path, for example to restore one saved before a nested
        // shape replaced it.
        this.graphicsPath = path;
    }
}
