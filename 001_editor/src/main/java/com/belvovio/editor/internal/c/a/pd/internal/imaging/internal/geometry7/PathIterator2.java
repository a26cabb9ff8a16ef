package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;

/**
 * The native path behind GraphicsPath2: a Path2D made of figures, each starting with a move and
 * possibly ending with a close. Besides the Path2D geometry it knows which figures are closed, and
 * whether the next point must start a new figure (startFigure), as a GDI+ path does.
 */
public class PathIterator2 extends Path2D.Float {
    private static final long serialVersionUID = 1L;

    private boolean figurePending;
    private int pendingPointCount;

    public PathIterator2() {
        super();
    }

    public PathIterator2(Shape shape) {
        super(shape);
    }

    public PathIterator2(Shape shape, AffineTransform transform) {
        super(shape, transform);
    }

    /**
     * The Java winding rule of a GDI+ fill mode: 0 (alternate) is even-odd, 1 (winding) is
     * non-zero.
     */
    public static int windingRule(int fillMode) {
        return fillMode == 1 ? WIND_NON_ZERO : WIND_EVEN_ODD;
    }

    /**
     * True when there is no open figure to continue: the path is empty, its last figure is closed,
     * or startFigure was called since the last point.
     */
    public boolean isCurved() {
        return isFigurePending() || getCurrentPoint() == null || endsClosed();
    }

    public boolean isClosed() {
        return endsClosed();
    }

    /**
     * Ends the current figure without closing it; the next point starts a new figure.
     */
    public void startFigure() {
        this.figurePending = true;
        this.pendingPointCount = getPointCount();
    }

    /**
     * A pending new figure lasts until points are added after startFigure.
     */
    private boolean isFigurePending() {
        return this.figurePending && getPointCount() == this.pendingPointCount;
    }

    /**
     * Closes the current figure if it is open.
     */
    public void closeFigure() {
        if (getCurrentPoint() != null) {
            closePath();
        }
    }

    /**
     * Closes every open figure.
     */
    public void closeAll() {
        Path2D.Float result = new Path2D.Float(getWindingRule());
        boolean open = false;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO && open) {
                result.closePath();
            }
            appendSegment(result, type, c);
            open = type != PathIterator.SEG_CLOSE;
        }
        if (open) {
            result.closePath();
        }
        replaceWith(result);
    }

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        curveTo(x1, y1, x2, y2, x3, y3);
        this.figurePending = false;
    }

    /**
     * Appends a shape; with connect its first point continues the current figure, unless a new
     * figure is pending.
     */
    public void appendShape(Shape shape, boolean connect) {
        append(shape, connect && !isFigurePending());
        this.figurePending = false;
    }

    public void appendPath(Shape path, boolean connect) {
        appendShape(path, connect);
    }

    public void appendIterator(PathIterator iterator, boolean connect) {
        append(iterator, connect && !isFigurePending());
        this.figurePending = false;
    }

    /**
     * Removes all figures; the winding rule is kept.
     */
    public void clear() {
        reset();
        this.figurePending = false;
    }

    public void setEmpty() {
        clear();
    }

    /**
     * Removes all figures and goes back to the alternate (even-odd) fill mode, as a reset GDI+ path.
     */
    public void resetPath() {
        clear();
        setWindingRule(WIND_EVEN_ODD);
    }

    /**
     * A capacity hint from callers that are about to add pointCount points; Path2D grows its own
     * storage, so nothing has to be reserved.
     */
    public void ensureCapacity(int pointCount) {
        if (pointCount < 0) {
            throw new IllegalArgumentException("pointCount");
        }
    }

    public int getPointCount() {
        int count = 0;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            count += pointsOf(it.currentSegment(c));
        }
        return count;
    }

    public int getCoordinateCount() {
        return getPointCount() * 2;
    }

    /**
     * The segments of the path, moves included and closes not.
     */
    public int getSegmentCount() {
        int count = 0;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                count++;
            }
        }
        return count;
    }

    public int getFigureCount() {
        int count = 0;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            if (it.currentSegment(c) == PathIterator.SEG_MOVETO) {
                count++;
            }
        }
        return count;
    }

    /**
     * The indexes (from 0) of the figures that end with a close.
     */
    public HashSet<Integer> getClosedFigures() {
        HashSet<Integer> closed = new HashSet<Integer>();
        int figure = -1;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO) {
                figure++;
            } else if (type == PathIterator.SEG_CLOSE && figure >= 0) {
                closed.add(figure);
            }
        }
        return closed;
    }

    /**
     * The last point added, or (0, 0) for an empty path.
     */
    public PointF2 getLastPoint() {
        Point2D p = getCurrentPoint();
        return p == null ? new PointF2() : new PointF2((float) p.getX(), (float) p.getY());
    }

    /**
     * All coordinates in order, x then y for each point.
     */
    public float[] getCoordinates() {
        float[] result = new float[getCoordinateCount()];
        int n = 0;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            int points = pointsOf(it.currentSegment(c));
            for (int i = 0; i < points * 2; i++) {
                result[n++] = c[i];
            }
        }
        return result;
    }

    public void transformPath(AffineTransform transform) {
        transform(transform);
    }

    /**
     * Transforms only the coordCount coordinates starting at coordinate coordOffset (two per
     * point), leaving the points before and after them in place.
     */
    public void transformRange(AffineTransform transform, int coordOffset, int coordCount) {
        Path2D.Float result = new Path2D.Float(getWindingRule());
        int n = 0;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            int points = pointsOf(type);
            for (int i = 0; i < points; i++) {
                int index = n + i * 2;
                if (index >= coordOffset && index < coordOffset + coordCount) {
                    transform.transform(c, i * 2, c, i * 2, 1);
                }
            }
            n += points * 2;
            appendSegment(result, type, c);
        }
        replaceWith(result);
    }

    public Shape createTransformed(AffineTransform transform) {
        return new PathIterator2(this, transform);
    }

    /**
     * Drops moves that start no segment (a move followed by another move, or a trailing move).
     */
    public void normalize() {
        Path2D.Float result = new Path2D.Float(getWindingRule());
        float[] pendingMove = null;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO) {
                pendingMove = new float[] {c[0], c[1]};
                continue;
            }
            if (pendingMove != null) {
                result.moveTo(pendingMove[0], pendingMove[1]);
                pendingMove = null;
            }
            appendSegment(result, type, c);
        }
        replaceWith(result);
    }

    /**
     * True when the path covers more than a single point.
     */
    public boolean hasVisibleArea() {
        Rectangle2D b = getBounds2D();
        return getPointCount() > 0 && (b.getWidth() > 0 || b.getHeight() > 0);
    }

    /**
     * The bounds of the path after the matrix (when given), widened by the pen's stroke (when
     * given). Returns false for an empty path.
     */
    public boolean computeBounds(ArrayHolder<RectangleF2> holder, Matrix2 matrix, Pen2 pen) {
        if (getCurrentPoint() == null) {
            return false;
        }
        Shape shape = matrix == null ? this : createTransformedShape(matrix.getTransform());
        if (pen != null) {
            shape = pen.createStrokedShape(shape);
        }
        Rectangle2D b = shape.getBounds2D();
        holder.value = new RectangleF2((float) b.getX(), (float) b.getY(), (float) b.getWidth(), (float) b.getHeight());
        return true;
    }

    public Shape getShape() {
        return this;
    }

    public Object deepClone() {
        PathIterator2 copy = new PathIterator2(this);
        copy.figurePending = this.figurePending;
        copy.pendingPointCount = this.pendingPointCount;
        return copy;
    }

    private boolean endsClosed() {
        int last = -1;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            last = it.currentSegment(c);
        }
        return last == PathIterator.SEG_CLOSE;
    }

    private void replaceWith(Path2D.Float source) {
        int rule = getWindingRule();
        reset();
        append(source, false);
        setWindingRule(rule);
    }

    private static int pointsOf(int type) {
        switch (type) {
            case PathIterator.SEG_MOVETO:
            case PathIterator.SEG_LINETO:
                return 1;
            case PathIterator.SEG_QUADTO:
                return 2;
            case PathIterator.SEG_CUBICTO:
                return 3;
            default:
                return 0;
        }
    }

    private static void appendSegment(Path2D.Float target, int type, float[] c) {
        switch (type) {
            case PathIterator.SEG_MOVETO:
                target.moveTo(c[0], c[1]);
                break;
            case PathIterator.SEG_LINETO:
                target.lineTo(c[0], c[1]);
                break;
            case PathIterator.SEG_QUADTO:
                target.quadTo(c[0], c[1], c[2], c[3]);
                break;
            case PathIterator.SEG_CUBICTO:
                target.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                break;
            default:
                target.closePath();
                break;
        }
    }
}
