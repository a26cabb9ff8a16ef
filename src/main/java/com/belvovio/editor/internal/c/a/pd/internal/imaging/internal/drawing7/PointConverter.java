/*
 * Converts points between float and int coordinates, singly, in arrays and in arrays of rows.
 * Float to int rounds each coordinate with ExtendedMath.roundToEven and then converts it with
 * TypeHelper.toInt. Int to float copies the values across. Each call builds new point objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public final class PointConverter {

    private PointConverter() {
    }

    public static Point2 toVectorFromPoint(PointF2 point) {
        return new Point2(
            TypeHelper.toInt(ExtendedMath.roundToEven(point.getX())), TypeHelper.toInt(ExtendedMath.roundToEven(point.getY())));
    }

    /**
     * The result keeps the input's order and length.
     */
    public static Point2[] toVectorsFromPoints(PointF2[] points) {
        Point2[] result = new Point2[points.length];
        int i = 0;
        for (PointF2 p : points) {
            result[i++] = new Point2(
                TypeHelper.toInt(ExtendedMath.roundToEven(p.getX())), TypeHelper.toInt(ExtendedMath.roundToEven(p.getY())));
        }

        return result;
    }

    public static PointF2 toPointFromVector(Point2 vector) {
        return new PointF2(vector.getX(), vector.getY());
    }

    /**
     * The result keeps the input's order and length; the coordinates are copied without rounding.
     */
    public static PointF2[] toPointsFromVectors(Point2[] vectors) {
        PointF2[] result = new PointF2[vectors.length];
        int i = 0;
        for (Point2 p : vectors) {
            result[i++] = new PointF2(p.getX(), p.getY());
        }

        return result;
    }

    /**
     * Each row is converted on its own, so rows may differ in length, and a null row throws when
     * it is iterated.
     */
    public static PointF2[][] toPointsFromVectorGrid(Point2[][] vectors) {
        PointF2[][] result = new PointF2[vectors.length][];
        int i = 0;
        for (Point2[] row : vectors) {
            result[i++] = toPointsFromVectors(row);
        }

        return result;
    }
}
