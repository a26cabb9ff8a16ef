package com.belvovio.editor.internal.c.a.s.internal.variant;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.HashSet;

/**
 * The native path behind brushes.GraphicsPath2: a Path2D made of figures, each starting with a move
 * and possibly ending with a close.
 */
public class NativePath extends Path2D.Float {
    private static final long serialVersionUID = 1L;

    public NativePath() {
        super();
    }

    public NativePath(Shape shape) {
        super(shape);
    }

    /** The path as a java.awt.geom.GeneralPath, with the same segments and winding rule. */
    public java.awt.geom.GeneralPath getPath() {
        return new java.awt.geom.GeneralPath(this);
    }

    /**
     * The Java winding rule of a fill mode: 0 (alternate) is even-odd, 1 (winding) is non-zero.
     */
    public static int fillModeOf(int fillMode) {
        return fillMode == 1 ? WIND_NON_ZERO : WIND_EVEN_ODD;
    }

    public int getFillMode() {
        return getWindingRule();
    }

    public void setFillModeValue(int windingRule) {
        setWindingRule(windingRule);
    }

    /**
     * True when there is no open figure to continue: the path is empty or its last figure is
     * closed.
     */
    public boolean isEmpty() {
        return getCurrentPoint() == null || endsClosed();
    }

    /**
     * True when the path has at least one point.
     */
    public boolean hasSegments() {
        return getCurrentPoint() != null;
    }

    /**
     * Closes the current figure if it is open.
     */
    public void closeSubpath() {
        if (getCurrentPoint() != null) {
            closePath();
        }
    }

    /**
     * Closes every open figure.
     */
    public void closeAllFigures() {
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

    /**
     * Ends the current figure: drops moves that start no segment (a move followed by another move,
     * or a trailing move), so the next point starts a figure of its own.
     */
    public void closeFigure() {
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

    public void appendShape(Shape shape, boolean connect) {
        append(shape, connect);
    }

    public void appendPath(NativePath path, boolean connect) {
        append(path, connect);
    }

    public void addPath(Shape shape, boolean connect) {
        append(shape, connect);
    }

    public void appendIterator(PathIterator iterator, boolean connect) {
        append(iterator, connect);
    }

    /**
     * The index the next added point gets (the number of points so far).
     */
    public int getStartIndex() {
        int count = 0;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            count += pointsOf(it.currentSegment(c));
        }
        return count;
    }

    /**
     * A capacity hint from callers about to add points after the first startIndex ones; Path2D
     * grows its own storage, so nothing has to be reserved.
     */
    public void setStartIndex(int startIndex) {
        if (startIndex < 0) {
            throw new IllegalArgumentException("startIndex");
        }
    }

    /**
     * The number of coordinates (two per point).
     */
    public int getPointTotal() {
        return getStartIndex() * 2;
    }

    /**
     * The number of figures (moves).
     */
    public int getCount() {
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
     * Transforms only the coordCount coordinates starting at coordinate coordOffset (two per
     * point), leaving the points before and after them in place.
     */
    public void applyTransform(AffineTransform transform, int coordOffset, int coordCount) {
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

    public Shape toShape() {
        return this;
    }

    public Object deepClone() {
        return new NativePath(this);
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
