/*
 * Converts integer points to float point types. concatPoints returns an array one longer than its
 * input: a clone of first at index 0, then each point converted in order, so an empty input yields
 * just first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public final class PointHelper {
    private PointHelper() {
    }

    public static FloatPoint toPointF(Point2 point) {
        return new FloatPoint(point.getX(), point.getY());
    }

    public static PointF2[] concatPoints(Point2[] points, PointF2 first) {
        PointF2[] pointfs = new PointF2[points.length + 1];
        pointfs[0] = first.Clone();
        for (int i = 0; i < points.length; i++) {
            pointfs[i + 1] = new PointF2(points[i].getX(), points[i].getY());
        }
        return pointfs;
    }
}
