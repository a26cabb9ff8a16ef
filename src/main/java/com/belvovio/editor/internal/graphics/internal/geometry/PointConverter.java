package com.belvovio.editor.internal.graphics.internal.geometry;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Converts imaging point arrays to graphics PointF2 arrays, optionally decoding relative
 * coordinates and closing the figure.
 */
public class PointConverter {

    public static PointF2 toPointF(com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2 c) {
        return new PointF2(c.getX(), c.getY());
    }

    /**
     * Converts the whole array from index 0; element types other than Point2 or imaging PointF2
     * throw ArgumentException.
     */
    public static PointF2[] toPointFs(Array2 pointsArray, boolean isRelative, boolean isClosed) {
        Point2[] points = TypeHelper.asType(
                ArrayHelper2.getArray(pointsArray), Point2[].class);
        if (points != null) {
            return toPointFs(points, 0, pointsArray.getLength(), isRelative, isClosed);
        }

        com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2[] pointFs = TypeHelper.asType(
                ArrayHelper2.getArray(pointsArray),
                com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2[].class);
        if (pointFs != null) {
            return toPointFs(pointFs, 0, pointsArray.getLength(), isRelative, isClosed);
        }

        throw new ArgumentException(StringHelper.format(
                "Support only {0} or {1} arrays."
                , new Object[]{TypeHelper.getTypeInfo(Point2.class).getName()
                , TypeHelper.getTypeInfo(
                        com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2.class).getName()}), "pointsArray");
    }

    public static PointF2[] toPointFs(Point2[] pointsArray, int offset, int count, boolean isRelative, boolean isClosed) {
        // Offset must index an existing element, so an empty array always throws here, even when
        // count is 0.
        if ((offset < 0) || (offset > pointsArray.length - 1)) {
            throw new ArgumentOutOfRangeException("offset");
        }

        if ((offset + count) > pointsArray.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        // A closed figure gets one extra slot at the end to repeat the first point.
        PointF2[] pointFs =
                (PointF2[]) ArrayHelper2.getArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(
                        PointF2.class), count + (isClosed ? 1 : 0)));

        // Each point is added to the previous input point, not the previous result, so offsets do
        // not accumulate: (1,1),(2,3),(4,0) gives (1,1),(3,4),(6,3).
        if (isRelative) {
            float x1 = 0, y1 = 0;
            for (int i = 0; i < count; i++) {
                pointFs[i] = new PointF2(x1 + pointsArray[i + offset].getX(), y1 + pointsArray[i + offset].getY());

                x1 = pointsArray[i + offset].getX();
                y1 = pointsArray[i + offset].getY();
            }
        } else {
            for (int i = 0; i < count; i++) {
                pointFs[i] = new PointF2(pointsArray[i + offset].getX(), pointsArray[i + offset].getY());
            }
        }

        if (isClosed) {
            // The loops never assign the extra slot, so this copy relies on the instance
            // createArray placed there.
            pointFs[0].copyTo(pointFs[pointFs.length - 1]);
        }

        return pointFs;
    }

    /**
     * Same checks and output as the Point2 overload, for imaging PointF2 input.
     */
    public static PointF2[] toPointFs(com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2[] pointsArray, int offset, int count, boolean isRelative, boolean isClosed) {
        if ((offset < 0) || (offset > pointsArray.length - 1)) {
            throw new ArgumentOutOfRangeException("offset");
        }

        if ((offset + count) > pointsArray.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        PointF2[] pointFs =
                (PointF2[]) ArrayHelper2.getArray(
                        ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), count + (isClosed ? 1 : 0)));
        if (isRelative) {
            float x1 = 0, y1 = 0;
            for (int i = 0; i < count; i++) {
                pointFs[i] = new PointF2(
                        x1 + pointsArray[i + offset].getX(),
                        y1 + pointsArray[i + offset].getY());
                x1 = pointsArray[i + offset].getX();
                y1 = pointsArray[i + offset].getY();
            }
        } else {
            for (int i = 0; i < count; i++) {
                pointFs[i] = new PointF2(pointsArray[i + offset].getX(), pointsArray[i + offset].getY());
            }
        }

        if (isClosed) {
            pointFs[0].copyTo(pointFs[pointFs.length - 1]);
        }

        return pointFs;
    }
}
