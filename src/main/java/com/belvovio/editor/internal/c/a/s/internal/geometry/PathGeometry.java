/*
 * Builds a path as an ordered list of children held by the inherited container. Polylines and
 * rectangles become GroupElement point lists, while cubic curves and elliptical arcs become
 * BezierCurve children. Each static factory starts from an empty geometry, sets the closed flag
 * where needed, and adds one kind of child. transform and copy walk the children in order and
 * depend on each child's type.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class PathGeometry extends ContainerElement {
    private boolean closed;

    public final boolean getClosed() {
        return this.closed;
    }

    public final void setClosed(boolean value) {
        this.closed = value;
    }

    public static PathGeometry fromSegments(PointF2[] keyPoints, boolean closed) {
        PathGeometry pg = new PathGeometry();
        pg.setClosed(closed);
        pg.addLines(keyPoints);
        return pg;
    }

    public static PathGeometry fromLine(PointF2 p1, PointF2 p2) {
        PathGeometry pathGeometry = new PathGeometry();
        pathGeometry.addLine(p1.copy(), p2.copy());
        return pathGeometry;
    }

    /**
     * The closed flag is set here and not by addRectangle, so a rectangle added directly leaves
     * the flag as it was.
     */
    public static PathGeometry fromBounds(RectangleF2 bounds) {
        PathGeometry pathGeometry = new PathGeometry();
        pathGeometry.setClosed(true);
        pathGeometry.addRectangle(bounds.copyRect());
        return pathGeometry;
    }

    public static PathGeometry fromPoints(PointF2[] keyPoints) {
        PathGeometry pathGeometry = new PathGeometry();
        pathGeometry.setClosed(false);
        pathGeometry.addBeziers(keyPoints);
        return pathGeometry;
    }

    public final void addLines(PointF2[] points) {
        GroupElement ce = new GroupElement(points);
        addChild(ce);
    }

    public final void addLine(PointF2 start, PointF2 end) {
        GroupElement ce = new GroupElement();

        ce.getPoints().addItem(start.copy());
        ce.getPoints().addItem(end.copy());

        addChild(ce);
    }

    public final void addRectangle(RectangleF2 bounds) {
        GroupElement ce = new GroupElement();

        // The first corner is not repeated at the end of the list.
        ce.getPoints().addItem(new PointF2(bounds.getLeft(), bounds.getTop()));
        ce.getPoints().addItem(new PointF2(bounds.getRight(), bounds.getTop()));
        ce.getPoints().addItem(new PointF2(bounds.getRight(), bounds.getBottom()));
        ce.getPoints().addItem(new PointF2(bounds.getLeft(), bounds.getBottom()));

        addChild(ce);
    }

    public final void addBeziers(final PointF2[] segments) {
        int length = segments.length;
        // Consecutive curves share an end point: points 0-3 form the first curve and points 3-6
        // the second. Seven points give two curves and four give one. Fewer than four points, or
        // any points left after the last full group of three, add nothing.
        for (int i = 0; i < length - 3; i += 3) {
            final PointF2 p1 = segments[i];
            final PointF2 p2 = segments[i + 1];
            final PointF2 p3 = segments[i + 2];
            final PointF2 p4 = segments[i + 3];
            final BezierCurve bezier = new BezierCurve(p1.copy(), p2.copy(), p3.copy(), p4.copy());
            addChild(bezier);
        }
    }

    public final void addPath(EllipticalArc arc) {
        // The arc is added as a series of cubic curves, in the order toBezierCurves returns them.
        for (BezierSegment2 s : arc.toBezierCurves()) {
            addChild(new BezierCurve(s.duplicate()));
        }
    }

    /**
     * Every child must implement Transformable, or the cast throws ClassCastException partway
     * through and leaves the earlier children already transformed.
     */
    public final void transform(Matrix2 matrix) {
        for (int i = 0; i < getChildCount(); i++) {
            ((Transformable) getChild(i)).transform(matrix);
        }
    }

    public final PathGeometry copy() {
        PathGeometry copy = new PathGeometry();
        copy.closed = this.closed;

        for (int i = 0; i < getChildCount(); i++) {
            // The cast requires every child to implement Curved; otherwise copying stops with a
            // ClassCastException.
            Curved src = (Curved) getChild(i);
            copy.addChild(src.copy());
        }
        return copy;
    }
}
