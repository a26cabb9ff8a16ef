/*
 * Builds and edits one figure of a path as an ordered list of child segments (polylines or cubic
 * Bezier segments), plus a flag saying whether the figure is closed. The static factories create a
 * figure and fill it through the add methods, each of which appends one or more segments with
 * addChild, so segment order equals call order. Transform, copy and merge each walk the children
 * by index, casting every child to the interface the step needs. tryMergePolyLines replaces all
 * children with a single polyline, so it should run only once the figure is fully built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;

import java.util.Iterator;

@Attribute2
public class PathFigure extends CompositeElement {

    /**
     * Only stored and copied here; it is set by fromPointsClosed, fromRectangle and copy, and
     * fromLine and fromPoints leave it false.
     */
    private boolean closed;

    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean value) {
        this.closed = value;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        // An invisible figure is skipped entirely: the visitor gets neither call and none of the
        // children.
        if (this.isVisible()) {
            visitor.visit(this);
            // Children are visited between visit and visitAlt, so a visitor can open state for the
            // figure before its segments and close it after.
            super.accept(visitor);
            visitor.visitAlt(this);
        }
    }

    /**
     * Creates an figure, which consists of straight lines, defined by the given
     * points.
     */
    public static PathFigure fromPointsClosed(PointF2[] points, boolean autoClosed) {
        PathFigure figure = new PathFigure();
        figure.closed = autoClosed;
        // The points become a single polyline child, and that constructor copies each point, so
        // the caller's array stays separate.
        figure.addPoints(points);
        return figure;
    }

    /**
     * Creates an figure, which have only one straight line
     */
    public static PathFigure fromLine(PointF2 start, PointF2 end) {
        PathFigure retval = new PathFigure();
        retval.addLine(start, end);
        return retval;
    }

    /**
     * Creates an rectangular figure
     */
    public static PathFigure fromRectangle(RectangleF2 rc) {
        PathFigure figure = new PathFigure();
        figure.closed = true;
        // Only four corners are stored; no fifth point repeats the first, so the edge back to the
        // top-left corner is left to the closed flag.
        figure.addRectangle(rc);
        return figure;
    }

    /**
     * Creates an bezier figure
     */
    public static PathFigure fromPoints(PointF2[] points) {
        PathFigure figure = new PathFigure();
        figure.closed = false;
        figure.addBeziers(points);
        return figure;
    }

    /**
     * Add line with given list of point.
     */
    public void addPoints(PointF2[] points) {
        // Each point is copied by the PolyLineSegment array constructor, so later changes to the
        // caller's points do not reach the figure.
        PolyLineSegment figure = new PolyLineSegment(points);
        this.addChild(figure);
    }

    public void addLine(PointF2 start, PointF2 end) {
        PolyLineSegment segment = new PolyLineSegment();
        ObjectList points = segment.getPoints();
        // Copies are stored so the caller can keep changing start and end.
        points.addItem(start.copy());
        points.addItem(end.copy());
        this.addChild(segment);
    }

    public void addRectangle(RectangleF2 rc) {
        PolyLineSegment figure = new PolyLineSegment();
        ObjectList points = figure.getPoints();
        // Corners are added clockwise in screen terms, starting at left-top, then right-top,
        // right-bottom and left-bottom.
        points.addItem(new PointF2(rc.getLeft(), rc.getTop()));
        points.addItem(new PointF2(rc.getRight(), rc.getTop()));
        points.addItem(new PointF2(rc.getRight(), rc.getBottom()));
        points.addItem(new PointF2(rc.getLeft(), rc.getBottom()));
        this.addChild(figure);
    }

    /**
     * Consecutive Beziers share their end and start points: with 7 points, segments use indices 0
     * to 3 and 3 to 6, and points left over after the last full group of four are ignored.
     */
    public void addBeziers(PointF2[] points) {
        int i = 0;
        int loopTo = points.length - 3;
        for (i = 0; i < loopTo; i += 3) {
            BezierSegment3 figure = new BezierSegment3(points[i],
                    points[i + 1], points[i + 2], points[i + 3]);
            this.addChild(figure);
        }
    }

    /**
     * Adds one segment (a poly line or a bezier segment) as the next child.
     */
    public void addSegments(Shape2 segment) {
        this.addChild(segment);
    }

    public void addSegments(EllipticalArc arc) {
        // The arc is split into Bezier curves, and each one is wrapped as its own BezierSegment3
        // child in the order the arc returns them.
        for (BezierSegment2 curve : arc.toBezierCurves()) {
            this.addChild(new BezierSegment3(curve));
        }
    }

    /**
     * Apply transformation to all childs
     */
    public void applyTransform(Matrix2 matrix) {
        int i = 0;
        for (int loopTo = this.getChildCount() - 1;
                i <= loopTo; i++) {
            // Every child must implement Curvable; a child that does not fails this cast with a
            // ClassCastException.
            Curvable tmp = (Curvable) this.getChild(i);
            tmp.applyTransform(matrix);
        }
    }

    /**
     * Create deep copy of object
     */
    public PathFigure copy() {
        PathFigure figure = new PathFigure();
        figure.closed = this.closed;
        int i = 0;
        for (int loopTo = this.getChildCount() - 1;
                i <= loopTo; i++) {
            // Each child copies itself, so the new figure shares no segments with this one.
            figure.addChild(((AnnotationContext) this.getChild(i)).copy());
        }
        return figure;
    }

    /**
     * If all children are polylines, merges them into one polyline, skipping
     * points that differ from the previous point by zero after rounding to the
     * given digits. Just like: (-0.002, 0.0000), (1.996, 0.0000)], [(1.996, 0.0000),
     * (1.996, 1.996)], [(1.989, 1.996), (-0.0010, 1.996)], [(-0.0020, 1.996),
     * (-0.0020, 0.0100)] Return true if happen merge
     */
    public boolean tryMergePolyLines(int digits) {
        // Stays false when there are no children, so an empty figure returns false without
        // merging.
        boolean allPolyLines = false;
        int i = 0;
        int loopTo = this.getChildCount() - 1;
        for (i = 0; i <= loopTo; i++) {
            if (!TypeHelper.isInstance(this.getChild(i), PolyLineSegment.class)) {
                allPolyLines = false;
                break;
            }
            allPolyLines = true;
        }
        if (!allPolyLines) {
            return false;
        }
        ObjectList currList = new ObjectList();
        // Holds the last appended point; it is compared only after the first point, because the
        // first point always goes in while currList is empty.
        PointF2 last = PointF2.getEmpty().copy();
        i = 0;
        for (int loopTo1 = this.getChildCount() - 1;
                i <= loopTo1; i++) {
            Iterator onePolyline = TypeHelper.tryCast(
                    this.getChild(i), PolyLineSegment.class).getPoints().iterator();
            try {
                while (onePolyline.hasNext()) {
                    PointF2 point = (PointF2) onePolyline.next();
                    boolean toAppend = true;
                    if (!currList.isEmpty()) {
                        // Differences are taken against the last kept point, not the last seen
                        // one, so a run of near-identical points collapses to its first.
                        float dx = (float) ExtendedMath.round(point.getX() - last.getX(), digits);
                        float dy = (float) ExtendedMath.round(point.getY() - last.getY(), digits);
                        // For example, where one polyline ends at (1.996, 0) and the next starts
                        // at (1.996, 0), both differences are zero and the second copy is dropped.
                        if (FloatHelper.areEqual(dx, 0) && FloatHelper.areEqual(dy, 0)) {
                            toAppend = false;
                        }
                    }
                    if (toAppend) {
                        // A copy is stored, so the merged polyline does not share point objects
                        // with the old children.
                        currList.addItem(point.copy());
                        point.copyTo(last);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(onePolyline, Disposable.class)) {
                    ((Disposable)onePolyline).dispose();
                }
            }
        }
        // Children are removed only after all points are collected, because the loop above reads
        // from them.
        this.clearChildren();
        this.addChild(new PolyLineSegment(currList));
        return true;
    }
}
