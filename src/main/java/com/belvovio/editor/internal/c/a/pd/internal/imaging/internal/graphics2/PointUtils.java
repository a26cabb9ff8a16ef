/*
 * Copies points into new PointF2 instances, so callers can pass them on without sharing the source
 * objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

public final class PointUtils {
    public static PointF2[] toPoints(PointF2[] source) {
        PointF2[] result = null;

        // A null array yields null, but a null element throws NullPointerException in toPoint.
        if (source != null) {
            result = new PointF2[source.length];
            for (int i = 0; i < source.length; i++) {
                result[i] = toPoint(source[i]);
            }
        }

        return result;
    }

    public static PointF2 toPoint(PointF2 source) {
        return new PointF2(source.getX(), source.getY());
    }

    public static PointF2 toPointFromVector(Point2 source) {
        return new PointF2(source.getX(), source.getY());
    }

    private PointUtils() {
    }
}
