/*
 * Converts integer and float points into drawing PointF2 values, either one at a time, as arrays,
 * as jagged arrays, or as a range. A range can be rebuilt from offsets and closed by repeating its
 * first point. The Array2 overloads unwrap the backing array and test it first as Point2[], then
 * as resample PointF2[]. They then forward to the matching typed range overload, which checks
 * offset and count before filling a new array.
 */
package com.belvovio.editor.internal.c.a.i.internal.conversion3;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;

public class PointConverter {

    public static IntPoint toPoint(Point2 point) {
        return new IntPoint(point.getXCoord(), point.getYCoord());
    }

    /**
     * The argument and the result share the simple name PointF2 but are distinct types; only the
     * two float coordinates carry over.
     */
    public static PointF2 toPointF(com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 point) {
        return new PointF2(point.getXValue(), point.getYValue());
    }

    /**
     * Null input gives null, and an empty array gives an empty result. Integer coordinates are
     * widened to float.
     */
    public static PointF2[] toPoints(Point2[] points) {
        if (points == null) {
            return null;
        }

        PointF2[] pointsF = (PointF2[]) ArrayHelper2.asArray(ArrayHelper2.newArray(TypeHelper.typeOf(PointF2.class), points.length));
        for (int i = 0; i < points.length; i++) {
            pointsF[i] = new PointF2(points[i].getXCoord(), points[i].getYCoord());
        }
        return pointsF;
    }

    /**
     * The result is one slot longer than the input: slot 0 takes start's values through copyTo,
     * and input point i lands at i + 1. For example, three inputs give four points.
     */
    public static PointF2[] toPointsWithStart(Point2[] points, PointF2 start) {
        if (points == null) {
            return null;
        }

        PointF2[] pointsF = (PointF2[]) ArrayHelper2.asArray(ArrayHelper2.newArray(TypeHelper.typeOf(PointF2.class), points.length + 1));
        start.copyTo(pointsF[0]);

        for (int i = 0; i < points.length; i++) {
            pointsF[i + 1] = new PointF2(points[i].getXCoord(), points[i].getYCoord());
        }
        return pointsF;
    }

    /**
     * The outer array must be non-null because its length is read first. Each inner array is
     * converted on its own, so a null inner array stays null.
     */
    public static PointF2[][] toPointsJagged(Point2[][] source) {
        PointF2[][] destination = new PointF2[source.length][];
        for (int i = 0; i < source.length; i++) {
            destination[i] = toPoints(source[i]);
        }
        return destination;
    }

    /**
     * Always converts the whole array from index 0. The element type of the backing array picks
     * the overload, and any other element type raises ArgumentException naming pointsArray.
     */
    public static PointF2[] toPointsFromArray(Array2 pointsArray,
            boolean relative, boolean close) {
        Point2[] intPoints = TypeHelper.cast(ArrayHelper2.getArray(pointsArray), Point2[].class);
        if (intPoints != null) {
            return toPointsRange(intPoints, 0, pointsArray.getLength(), relative, close);
        }
        com.belvovio.editor.internal.c.a.i.internal.resample.PointF2[] floatPoints = TypeHelper.cast(ArrayHelper2.getArray(pointsArray), com.belvovio.editor.internal.c.a.i.internal.resample.PointF2[].class);
        if (floatPoints != null) {
            return toPointsRange(floatPoints, 0, pointsArray.getLength(), relative, close);
        }
        throw new ArgumentException(StringHelper.format("Support only {0} or {1} arrays.", new Object[]{TypeHelper.typeOf(Point2.class).getName(), TypeHelper.typeOf(com.belvovio.editor.internal.c.a.i.internal.resample.PointF2.class).getName()}), "pointsArray");
    }

    /**
     * Dispatches on the backing array's element type in the same way as toPointsFromArray; the
     * float branch passes offset and count through unchanged.
     */
    public static PointF2[] toPointsRange(Array2 pointsArray, int offset, int count, boolean relative, boolean close) {
        Point2[] intPoints = TypeHelper.cast(ArrayHelper2.getArray(pointsArray), Point2[].class);
        if (intPoints != null) {
            return toPointsRange(intPoints, 0, pointsArray.getLength(), relative, close);
        }
        com.belvovio.editor.internal.c.a.i.internal.resample.PointF2[] floatPoints = TypeHelper.cast(ArrayHelper2.getArray(pointsArray), com.belvovio.editor.internal.c.a.i.internal.resample.PointF2[].class);
        if (floatPoints != null) {
            return toPointsRange(floatPoints, offset, count, relative, close);
        }
        throw new ArgumentException(StringHelper.format("Support only {0} or {1} arrays.", new Object[]{TypeHelper.typeOf(Point2.class).getName(), TypeHelper.typeOf(com.belvovio.editor.internal.c.a.i.internal.resample.PointF2.class).getName()}), "pointsArray");
    }

    public static PointF2[] toPointsRange(Point2[] source, int offset, int count, boolean relative, boolean close) {
        // The offset must lie in 0..length-1, so an empty source throws even when count is 0.
        // Together offset and count must not run past the end.
        if (offset < 0 || offset > source.length - 1) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (offset + count > source.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        int index;
        // When close is set, one extra slot is reserved at the end for a copy of the first point.
        PointF2[] destination = (PointF2[]) ArrayHelper2.asArray(ArrayHelper2.newArray(TypeHelper.typeOf(PointF2.class), count + (close ? 1 : 0)));

        // In relative mode each output point is the source point plus the raw coordinates of the
        // source point before it, not a running total. For example, with offset 0, the points
        // (1,1), (2,3), (4,0) give (1,1), (3,4), (6,3).
        if (relative) {
            float x = 0;
            float y = 0;
            for (index = 0; index < count; index++) {
                destination[index] = new PointF2(source[index + offset].getXCoord() + x, source[index + offset].getYCoord() + y);
                x = source[index].getXCoord();
                y = source[index].getYCoord();
            }
        } else {
            for (index = 0; index < count; index++) {
                destination[index] = new PointF2(source[index + offset].getXCoord(), source[index + offset].getYCoord());
            }
        }

        // Copies the first converted point's values into the extra last slot, so the sequence ends
        // where it starts.
        if (close) {
            destination[0].copyTo(destination[destination.length - 1]);
        }
        return destination;
    }

    /**
     * Applies the same checks, relative handling and closing as the Point2 overload, but reads the
     * float coordinates directly.
     */
    public static PointF2[] toPointsRange(com.belvovio.editor.internal.c.a.i.internal.resample.PointF2[] source, int offset, int count, boolean relative, boolean close) {
        int index;
        if (offset < 0 || offset > source.length - 1) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (offset + count > source.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        PointF2[] destination = (PointF2[]) ArrayHelper2.asArray(ArrayHelper2.newArray(TypeHelper.typeOf(PointF2.class), count + (close ? 1 : 0)));
        if (relative) {
            float x = 0;
            float y = 0;
            for (index = 0; index < count; index++) {
                destination[index] = new PointF2(source[index + offset].getXValue() + x, source[index + offset].getYValue() + y);
                x = source[index].getXValue();
                y = source[index].getYValue();
            }
        } else {
            for (index = 0; index < count; index++) {
                destination[index] = new PointF2(source[index + offset].getXValue(), source[index + offset].getYValue());
            }
        }

        if (close) {
            destination[0].copyTo(destination[destination.length - 1]);
        }
        return destination;
    }
}
