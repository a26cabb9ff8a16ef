package com.belvovio.editor.internal.c.a.i.internal.ef;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.X;

/**
 * Utility class for handling points.
 */
public final class b {

    private b() {
    }

    /**
     * Converts the system point to the internal point.
     *
     * @param point the point
     * @return the internal point
     */
    public static X a(Point point) {
        return new X(point.getX(), point.getY());
    }

    /**
     * Convert points to floating point points.
     *
     * @param points the points to convert.
     * @param zero   the point that added in begin of array.
     * @return the converted points.
     */
    public static PointF[] a(Point[] points, PointF zero) {
        // The result is one slot longer than points: zero goes first and points[i] lands at i + 1.
        // Two points give three entries, and an empty array gives just the clone of zero.
        PointF[] result = new PointF[points.length + 1];
        result[0] = zero.Clone();
        for (int i = 0; i < points.length; i++) {
            result[i + 1] = new PointF(points[i].getX(), points[i].getY());
        }
        return result;
    }
}
