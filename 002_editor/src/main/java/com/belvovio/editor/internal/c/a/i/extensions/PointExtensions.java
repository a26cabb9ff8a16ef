/*
 * Converts point arrays between the library's Point and PointF types and AWT Point2D.Float. Each
 * array method maps the elements one at a time into a new array of the same length and returns
 * null when given a null array.
 */
package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.ch.m;
import com.belvovio.editor.internal.c.a.i.internal.nC.ab;

import java.awt.geom.Point2D;

public final class PointExtensions {

    private PointExtensions()
    {
    }

    /**
     Converts Point[] array to PointF[] array.

     @param array Point[]
     @return PointF[]
    */
    public static PointF[] toPointsArray(Point[] array) {
        PointF[] result = null;
        if (array != null) {
            result = new PointF[array.length];
            for (int i = 0; i < array.length; i++) {
                result[i] = Point.to_PointF(array[i]);
            }
        }
        return result;
    }

    /**
     Converts PointF[] array to Point2D.Float[] array.

     @param array PointF[]
     @return Point2D.Float[]
    */
    public static Point2D.Float[] toGdiPoints(PointF[] array){
        Point2D.Float[] result = null;
        if (array != null) {
            result = new Point2D.Float[array.length];
            for (int i = 0; i < array.length; i++) {
                // Each element goes through toGdiPoint, so the single-point and array conversions
                // give the same results.
                result[i] = toGdiPoint(array[i]);
            }
        }
        return result;
    }

    /**
     * Works in two steps: m.a converts the PointF, and ab.b turns that result into the returned
     * Point2D.Float.
     */
    public static Point2D.Float toGdiPoint(PointF pointF){
        return ab.b(m.a(pointF));
    }
}
