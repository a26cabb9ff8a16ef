/*
 * Converts point arrays and single points between the core Point and PointF types and
 * java.awt.geom.Point2D.Float, and the array methods keep element order.
 */
package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

import java.awt.geom.Point2D;

public final class PointExtensions
{
    private PointExtensions() {
    }

    public static PointF[] toPointsArray(final Point[] points) {
        // A null array yields null. Otherwise each Point becomes a PointF at the same index
        // through Point.to_PointF.
        PointF[] result = null;
        if (points != null) {
            result = new PointF[points.length];
            for (int i = 0; i < points.length; i++) {
                result[i] = Point.to_PointF(points[i]);
            }
        }
        return result;
    }

    public static Point2D.Float[] toGdiPoints(final PointF[] points) {
        Point2D.Float[] result = null;
        if (points != null) {
            result = new Point2D.Float[points.length];
            for (int i = 0; i < points.length; i++) {
                result[i] = toGdiPoint(points[i]);
            }
        }
        return result;
    }

    public static Point2D.Float toGdiPoint(final PointF point) {
        // Works in two steps: PointConverter turns the PointF into a PointF2, and
        // PointF2.toPoint2D then produces the Point2D.Float.
        return PointF2.toPoint2D(PointConverter.convertPoint(point));
    }
}
