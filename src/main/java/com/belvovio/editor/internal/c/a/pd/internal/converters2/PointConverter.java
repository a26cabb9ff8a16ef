/*
 * Converts point arrays between the integer, float and AWT Point2D.Float forms, keeping their
 * order and length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.Ms2JavaConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;

import java.awt.geom.Point2D;

public final class PointConverter {
    private PointConverter() {
    }

    /**
     * Null input gives null; each point goes through Point2.to_PointF.
     */
    public static PointF2[] toPointFArray(Point2[] points) {
        PointF2[] result = null;

        if (points != null) {
            result = new PointF2[points.length];
            for (int i = 0; i < points.length; i++) {
                result[i] = Point2.to_PointF(points[i]);
            }
        }
        return result;
    }

    /**
     * Same null rule; each element goes through toPoint2D.
     */
    public static Point2D.Float[] toPoint2DArray(PointF2[] points) {
        Point2D.Float[] result = null;

        if (points != null) {
            result = new Point2D.Float[points.length];
            for (int i = 0; i < points.length; i++) {
                result[i] = toPoint2D(points[i]);
            }
        }
        return result;
    }

    /**
     * Two steps: PointUtils.toPoint maps the float point to the rendering point type, then
     * Ms2JavaConverter.toPoint turns that into a Point2D.Float.
     */
    public static Point2D.Float toPoint2D(PointF2 point) {
        return Ms2JavaConverter.toPoint(PointUtils.toPoint(point));
    }
}
