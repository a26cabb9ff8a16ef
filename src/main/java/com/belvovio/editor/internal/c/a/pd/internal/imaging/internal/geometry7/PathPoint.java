package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * A path point whose coordinates are either integers or floats, so that GraphicsPath2 can take both
 * point kinds through one code path.
 */
public final class PathPoint {
    private final Number x;
    private final Number y;

    public PathPoint(Number x, Number y) {
        this.x = x;
        this.y = y;
    }

    public Number getX() {
        return this.x;
    }

    public Number getY() {
        return this.y;
    }

    /**
     * Whether both points have the same coordinates, compared as the float values the path uses.
     */
    public boolean equalsPoint(PathPoint other) {
        return other != null && this.x.floatValue() == other.x.floatValue() && this.y.floatValue() == other.y.floatValue();
    }

    /**
     * A null array gives null; each point is copied.
     */
    public static PathPoint[] toPathPoints(IntPoint[] points) {
        if (points == null) {
            return null;
        }
        PathPoint[] result = new PathPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new PathPoint(points[i].getX(), points[i].getY());
        }
        return result;
    }

    public static PathPoint[] toPathPoints(PointF2[] points) {
        if (points == null) {
            return null;
        }
        PathPoint[] result = new PathPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new PathPoint(points[i].getX(), points[i].getY());
        }
        return result;
    }
}
