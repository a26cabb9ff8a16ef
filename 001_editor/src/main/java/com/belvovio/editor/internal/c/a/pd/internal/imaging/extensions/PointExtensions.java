/*
 * Converts point arrays and single points between Point, PointF and java.awt Point2D.Float. For
 * the array methods, a null array gives null, and every element is converted in place at the same
 * index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z114;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z26;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p61.z9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4;

import java.awt.geom.Point2D;

/**
 * Extension methods for the {@link Point} class.
 */
public final class PointExtensions {
	private PointExtensions() {
    }

    public static PointF[] toPointsArray(Point[] points) {
        PointF[] res = null;
        if (points != null) {
            // The PointF array is created with points.length slots by way of z4 and z114, and each
            // slot is then filled with Point.to_PointF.
            res = (PointF[])(PointF[])z114.m1(z114.m1(z4.m1(PointF.class), points.length));
            for (int i = 0; i < points.length; i++) {
                res[i] = Point.to_PointF(points[i]);
            }
        }
        return res;
    }

    /**
     * An empty input gives an empty array; each element goes through toGdiPoint.
     */
    public static Point2D.Float[] toGdiPoints(PointF[] points) {
        Point2D.Float[] res = null;
        if (points != null) {
            res = new Point2D.Float[points.length];
            for (int i = 0; i < points.length; i++) {
                res[i] = toGdiPoint(points[i]);
            }
        }
        return res;
    }

    /**
     * The point goes through z9.m1 and then z26.m2.
     */
    public static Point2D.Float toGdiPoint(PointF point) {
        return z26.m2(z9.m1(point));
    }

}
