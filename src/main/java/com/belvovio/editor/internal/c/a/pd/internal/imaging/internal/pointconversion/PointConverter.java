package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Converts between the integer and float point types and builds PointF2 arrays from point arrays.
 */
public class PointConverter {
    public static IntPoint toPoint(Point2 point) {
        return new IntPoint(point.getX(), point.getY());
    }

    public static PointF2 toPointF(PointF point) {
        return new PointF2(point.getX(), point.getY());
    }

    /**
     * A null input array gives null, not an empty array.
     */
    public static PointF2[] toPointFArray(Point2[] points) {
        if (points == null)
            return null;

        PointF2[] result = (PointF2[]) ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.typeOf(PointF2.class), points.length));
        for (int i = 0; i < points.length; i++) {
            result[i] = new PointF2(points[i].getX(), points[i].getY());
        }

        return result;
    }

    /**
     * Builds an array one longer than points, with point at index 0 and points[i] at index i + 1;
     * 3 points give 4 entries. A null points array gives null.
     */
    public static PointF2[] prependPoint(Point2[] points, PointF2 point) {
        if (points == null)
            return null;

        PointF2[] result = (PointF2[]) ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.typeOf(PointF2.class), points.length + 1));
        point.copyTo(result[0]);

        for (int i = 0; i < points.length; i++) {
            result[i + 1] = new PointF2(points[i].getX(), points[i].getY());
        }

        return result;
    }

    /**
     * Converts each inner array on its own, so a null inner array stays null in the result.
     */
    public static PointF2[][] toPointFArrays(Point2[][] points) {
        PointF2[][] result = new PointF2[points.length][];
        for (int i = 0; i < points.length; i++) {
            result[i] = PointConverter.toPointFArray(points[i]);
        }

        return result;
    }

    /**
     * Accepts a wrapped Point2[] or PointF[], tried in that order, and converts all of it. Any
     * other array type throws ArgumentException.
     */
    public static PointF2[] getPoints(Array2 pointsArray, boolean preceedWithZero, boolean closePath) {
        Point2[] points = TypeHelper.<Point2[]>cast(ArrayUtils.unwrap(pointsArray), Point2[].class);
        if (points != null) {
            return getSubPoints(points, 0, pointsArray.getLength(), preceedWithZero, closePath);
        } else {
            PointF[] pointfs = TypeHelper.<PointF[]>cast(ArrayUtils.unwrap(pointsArray), PointF[].class);
            if (pointfs != null) {
                return getSubFloatPoints(pointfs, 0, pointsArray.getLength(), preceedWithZero, closePath);
            }
        }

        throw new ArgumentException(StringUtils.format("Support only {0} or {1} arrays.",
                new Object[]{TypeHelper.typeOf(Point2.class).getName(), TypeHelper.typeOf(PointF.class).getName()}), "pointsArray");
    }

    /**
     * Same as getPoints but limited to count points from start; the range checks are done by the
     * sub methods.
     */
    public static PointF2[] getPointsRange(Array2 pointsArray, int start, int count, boolean preceedWithZero, boolean closePath) {
        Point2[] points = TypeHelper.<Point2[]>cast(ArrayUtils.unwrap(pointsArray), Point2[].class);
        if (points != null) {
            return getSubPoints(points, start, count, preceedWithZero, closePath);
        } else {
            PointF[] pointfs = TypeHelper.<PointF[]>cast(ArrayUtils.unwrap(pointsArray), PointF[].class);
            if (pointfs != null) {
                return getSubFloatPoints(pointfs, start, count, preceedWithZero, closePath);
            }
        }

        throw new ArgumentException(StringUtils.format("Support only {0} or {1} arrays.",
                new Object[]{TypeHelper.typeOf(Point2.class).getName(), TypeHelper.typeOf(PointF.class).getName()}), "pointsArray");
    }

    // When closeSegment is set, one extra slot is reserved and receives a copy of the first point.
    public static PointF2[] getSubPoints(Point2[] points, int startingPointIndex, int pointsCount, boolean writePrecedingZeroPoint, boolean closeSegment) {
        // An empty array always throws here, even when pointsCount is 0, since no start index is
        // valid.
        if (startingPointIndex < 0 || startingPointIndex > points.length - 1) {
            throw new ArgumentOutOfRangeException("offset");
        }
        // The range must end at or before the last point.
        if (startingPointIndex + pointsCount > points.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        PointF2[] result = (PointF2[]) ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.typeOf(PointF2.class), pointsCount + (closeSegment ? 1 : 0)));

        // The first output point is copied unchanged. Each later one is shifted by the x and y
        // stored at the end of the previous pass. With start 0, (1,1),(2,3) give (1,1),(3,4).
        if (writePrecedingZeroPoint) {
            float x = (float) 0;
            float y = (float) 0;
            for (int i = 0; i < pointsCount; i++) {
                result[i] = new PointF2(x + points[i + startingPointIndex].getX(), y + points[i + startingPointIndex].getY());
                x = points[i].getX();
                y = points[i].getY();
            }
        } else {
            for (int i = 0; i < pointsCount; i++) {
                result[i] = new PointF2(points[i + startingPointIndex].getX(), points[i + startingPointIndex].getY());
            }
        }

        if (closeSegment) {
            result[0].copyTo(result[result.length - 1]);
        }

        return result;
    }

    /**
     * Float version of getSubPoints with the same range rules, preceding-zero offsets and closing
     * slot.
     */
    public static PointF2[] getSubFloatPoints(PointF[] points, int startingPointIndex, int pointsCount, boolean writePrecedingZeroPoint, boolean closeSegment) {
        if (startingPointIndex < 0 || startingPointIndex > points.length - 1) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (startingPointIndex + pointsCount > points.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        PointF2[] result = (PointF2[]) ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.typeOf(PointF2.class), pointsCount + (closeSegment ? 1 : 0)));

        if (writePrecedingZeroPoint) {
            float x = (float) 0;
            float y = (float) 0;
            for (int i = 0; i < pointsCount; i++) {
                result[i] = new PointF2(x + points[i + startingPointIndex].getX(), y + points[i + startingPointIndex].getY());
                x = points[i].getX();
                y = points[i].getY();
            }
        } else {
            for (int i = 0; i < pointsCount; i++) {
                result[i] = new PointF2(points[i + startingPointIndex].getX(), points[i + startingPointIndex].getY());
            }
        }

        if (closeSegment) {
            result[0].copyTo(result[result.length - 1]);
        }

        return result;
    }

    /**
     * getSubFloatPoints over points already parsed as PointF2 (the EMF+ string glyph positions and
     * path gradient boundary points): the same range rules, preceding-zero offsets and closing slot.
     */
    public static PointF2[] getSubFloatPoints(PointF2[] points, int startingPointIndex, int pointsCount, boolean writePrecedingZeroPoint, boolean closeSegment) {
        PointF[] pointfs = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            pointfs[i] = new PointF(points[i].getX(), points[i].getY());
        }
        return getSubFloatPoints(pointfs, startingPointIndex, pointsCount, writePrecedingZeroPoint, closeSegment);
    }
}
