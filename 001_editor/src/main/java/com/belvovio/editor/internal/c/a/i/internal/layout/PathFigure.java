/*
 * Holds one figure of a path: an ordered list of polyline and Bezier segment children plus a
 * closed flag. Factories and the add methods append segments, while applyTransform and copy
 * delegate to each segment. removeDuplicates flattens a figure made only of polylines into a
 * single polyline without repeated neighbouring points.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

@SerializableAttribute
public class PathFigure extends CompositeNode2 {
    /**
     * fromRect sets this flag, fromPoints takes it from the caller, and fromLine leaves it at the
     * default of false.
     */
    private boolean closed;

    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (this.isVisible()) {
            // An empty figure produces no visitGroup or leaveGroup call.
            if (getChildCount() > 0) {
                visitor.visitGroup(this);
                super.accept(visitor);
                visitor.leaveGroup(this);
            }
        }
    }

    public static PathFigure fromPoints(PointF2[] points, boolean closes) {
        PathFigure path = new PathFigure();
        path.closed = closes;
        path.addPolyline(points);
        return path;
    }

    public static PathFigure fromLine(PointF2 cornerA, PointF2 cornerB) {
        PathFigure path = new PathFigure();
        path.addLine(cornerA, cornerB);
        return path;
    }

    public static PathFigure fromRect(RectangleF2 rectangle) {
        PathFigure figure = new PathFigure();
        figure.closed = true;
        figure.addRect(rectangle);
        return figure;
    }

    public static PathFigure fromOpenPoints(PointF2[] points) {
        PathFigure figure = new PathFigure();
        figure.closed = false;
        figure.addBezier(points);
        return figure;
    }

    public void addCurves(TransformBase transform) {
        for (ControlPoints points : transform.getSegments()) {
            this.addChild(new BezierSegment2(points));
        }
    }

    public void addLine(PointF2 cornerA, PointF2 cornerB) {
        PolyLineSegment polyLine = new PolyLineSegment();
        List<PointF2> points = polyLine.getPoints();
        points.addItem(cornerA.copy());
        points.addItem(cornerB.copy());
        this.addChild(polyLine);
    }

    public void addPolyline(PointF2[] points) {
        this.addChild(new PolyLineSegment(points));
    }

    /**
     * Only the four corners are stored, and the edge back to the first corner is not repeated.
     * Closing the shape relies on the closed flag, which fromRect sets.
     */
    public void addRect(RectangleF2 rectangle) {
        PolyLineSegment polyLine = new PolyLineSegment();
        final List<PointF2> points = polyLine.getPoints();

        points.addItem(new PointF2(rectangle.getLeft(), rectangle.getTop())); // X,Y
        points.addItem(new PointF2(rectangle.getRight(), rectangle.getTop())); // X+Width,Y
        points.addItem(new PointF2(rectangle.getRight(), rectangle.getBottom())); // X+Width.Y+Height
        points.addItem(new PointF2(rectangle.getLeft(), rectangle.getBottom())); // X,Y+Height

        this.addChild(polyLine);
    }

    /**
     * Consecutive curves share an endpoint, so the loop moves by 3 over groups of 4 points. Seven
     * points give curves 0-3 and 3-6. Six points give only 0-3, and the last two points are
     * dropped. Fewer than 4 points add nothing.
     */
    public void addBezier(PointF2[] points) {
        int length = points.length;
        for (int i = 0, step = 3; i < length - 3; i += step) {
            this.addChild(new BezierSegment2(points[i], points[i + 1], points[i + 2], points[i + 3]));
        }
    }

    /**
     * Each child must implement IMatrixTransformable, or the cast throws.
     */
    public void applyTransform(Matrix2 matrix) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            IMatrixTransformable child = (IMatrixTransformable) getChild(i);
            child.applyTransform(matrix);
        }
    }

    public PathFigure copy() {
        PathFigure clone = new PathFigure();
        clone.closed = this.closed;

        for (int i = 0, count = getChildCount(); i < count; i++) {
            // Each child must implement IGeometry; the clone holds the copies, not the original
            // segments.
            IGeometry child = (IGeometry) getChild(i);
            clone.addChild(child.copy());
        }

        return clone;
    }

    public boolean removeDuplicates(int hash) {
        // An empty figure counts as not consisting of polyline segments
        boolean onlyPolyLineSegments = false;
        // The flag ends up true only if the loop reaches the end without meeting a non-polyline
        // child. A figure with any other child is left as it is, and the method returns false.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (!TypeHelper.is(getChild(i), PolyLineSegment.class)) {
                onlyPolyLineSegments = false;
                break;
            }
            onlyPolyLineSegments = true;
        }

        if (!onlyPolyLineSegments) {
            return false;
        }

        final List<PointF2> points = new List<PointF2>();
        // comparedPoint is the last point kept, not the last point read. It is consulted only once
        // points is non-empty, so its starting value never matters.
        final PointF2 comparedPoint = PointF2.getEmpty();

        // comparedPoint carries across segments, so a segment that starts where the previous one
        // ended loses its repeated first point.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            PolyLineSegment pathChild = TypeHelper.as(getChild(i), PolyLineSegment.class);

            Iterator<PointF2> iterator = pathChild.getPoints().iterator();
            try {
                while (iterator.hasNext()) {
                    PointF2 newPoint = iterator.next();
                    if (!points.isEmpty()) {
                        // The differences are rounded with hash as MathUtils.round's second
                        // argument before being tested for zero. With 2, a point at (1.001, 2)
                        // right after a kept (1, 2) is dropped.
                        float deltaX = (float) MathUtils.round((double) (newPoint.getX() - comparedPoint.getX()), hash);
                        float deltaY = (float) MathUtils.round((double) (newPoint.getY() - comparedPoint.getY()), hash);

                        if (SingleHelper.equals(deltaX, 0.0F) && SingleHelper.equals(deltaY, 0.0F)) {
                            continue;
                        }
                    }

                    points.addItem(newPoint.copy());

                    newPoint.copyTo(comparedPoint);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // All children are replaced by one PolyLineSegment that holds the merged list. The
        // original line colors are not carried over, and the closed flag stays as it was.
        clearChildren();
        addChild(new PolyLineSegment(points));

        return true;
    }
}
