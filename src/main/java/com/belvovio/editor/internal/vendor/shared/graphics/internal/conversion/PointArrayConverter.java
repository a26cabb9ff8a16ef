/*
 * Converts integer or float point arrays into new FloatPoint arrays for rendering. Either
 * coordinate kind can be read from a whole wrapped array or from a slice. An input point can be
 * offset by the point before it, and an extra closing point can be appended. The wrapped-array
 * entry point tests the element type and then calls the matching slice overload with offset 0.
 */
package com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.PointF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class PointArrayConverter {
    public static FloatPoint toPointF(PointF2 point) {
        return new FloatPoint(point.getX(), point.getY());
    }

    public static FloatPoint[] toPoints(Array2 pointsArray, boolean relative, boolean addClosing)
    {
        // TypeHelper.as returns null when the unwrapped array is not a Point2 array, so the code
        // falls through to the PointF2 test.
        Point2[] points = TypeHelper.as(Array.unwrap(pointsArray), Point2[].class);
        if (points != null)
            return toPoints(points, 0, pointsArray.getLength(), relative,
                    addClosing);

        PointF2[] pointsF = TypeHelper.as(Array.unwrap(pointsArray), PointF2[].class);
        if (pointsF != null)
            return toPoints(pointsF, 0, pointsArray.getLength(), relative,
                    addClosing);

        // Arrays of any other element type end here, and the message names both supported types.
        throw new ArgumentException(StringHelper.format("Support only {0} or {1} arrays.",
                new Object[]{TypeHelper.typeOf(Point2.class).getName(),
                TypeHelper.typeOf(PointF2.class).getName()}), "pointsArray");
    }


    public static FloatPoint[] toPoints(Point2[] pointsArray, int offset, int count, boolean relative, boolean addClosing)
    {
        // The offset must index an existing element, so an empty array always fails here, even
        // with a count of 0.
        if (offset < 0 || offset > (pointsArray.length - 1)) throw new ArgumentOutOfRangeException("offset");
        // For example, length 5 with offset 3 allows a count of at most 2; a count of 3 throws.
        if ((offset + count) > pointsArray.length) throw new ArgumentOutOfRangeException("count");

        // One extra slot is reserved when addClosing is set, so count 4 gives a result of length
        // 5.
        FloatPoint[] res = (FloatPoint[])Array.unwrap(
                Array.createInstance(TypeHelper.typeOf(FloatPoint.class), count + (addClosing ? 1 : 0)));

        if (relative)
        {
            float xstart = 0;
            float ystart = 0;

            // Each output point adds the previous input point's raw coordinates, and the first
            // adds zero. For example, inputs (1,1), (2,3), (4,4) give (1,1), (3,4), (6,7).
            for (int i = 0; i < count; i++)
            {
                res[i] = new FloatPoint(xstart + pointsArray[i + offset].getX(), ystart + pointsArray[i + offset].getY());
                xstart = pointsArray[i + offset].getX();
                ystart = pointsArray[i + offset].getY();
            }
        }
        else
        {
            for (int i = 0; i < count; i++)
            {
                res[i] = new FloatPoint(pointsArray[i + offset].getX(), pointsArray[i + offset].getY());
            }
        }

        if (addClosing)
        {
            // The first result point is copied into the reserved last slot, so the sequence ends
            // where it started.
            res[0].copyTo(res[res.length - 1]);
        }

        return res;
    }

    /**
     * Same steps as the Point2 overload, with float input coordinates.
     */
    public static FloatPoint[] toPoints(PointF2[] pointsArray, int offset, int count, boolean relative, boolean addClosing)
    {
        if (offset < 0 || offset > (pointsArray.length - 1)) throw new ArgumentOutOfRangeException("offset");
        if ((offset + count) > pointsArray.length) throw new ArgumentOutOfRangeException("count");

        FloatPoint[] res = (FloatPoint[])Array.unwrap(
                Array.createInstance(TypeHelper.typeOf(FloatPoint.class), count + (addClosing ? 1 : 0)));

        // The same neighbour offset as in the Point2 overload, read from float coordinates.
        if (relative)
        {
            float xstart = 0;
            float ystart = 0;

            for (int i = 0; i < count; i++)
            {
                res[i] = new FloatPoint(xstart + pointsArray[i + offset].getX(), ystart + pointsArray[i + offset].getY());
                xstart = pointsArray[i + offset].getX();
                ystart = pointsArray[i + offset].getY();
            }
        }
        else
        {
            for (int i = 0; i < count; i++)
            {
                res[i] = new FloatPoint(pointsArray[i + offset].getX(), pointsArray[i + offset].getY());
            }
        }

        if (addClosing)
        {
            // As above, the closing slot receives a copy of the first result point.
            res[0].copyTo(res[res.length - 1]);
        }

        return res;
    }
}
