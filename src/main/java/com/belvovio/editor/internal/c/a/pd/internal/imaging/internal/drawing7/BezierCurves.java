/*
 * Turns a list of points into a chain of cubic Bezier segments that passes through every point,
 * with tangents taken from neighbouring points and scaled by tension. The result holds three
 * entries per segment plus one, and each segment's end point is the next segment's start point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

public final class BezierCurves {

    public static FloatPoint[] smoothCurve(FloatPoint[] points, boolean closed, float tension) {
        // Open curves get n-1 segments and closed ones n, so 4 points give 10 or 13 entries; an
        // open curve needs at least two points to produce any segment.
        int segmentCount = points.length - 1;
        if (closed) {
            segmentCount++;
        }
        FloatPoint[] curve = (FloatPoint[]) ArrayUtils.copyOf(ArrayUtils.newArray(TypeHelper.typeOf(FloatPoint.class), segmentCount * 3 + 1));
        FloatPoint[] p;
        // In closed mode segment i starts at p[i+1], so every segment has a neighbour on both
        // sides and no index is clamped.
        if (closed) {
            // pad with the last point in front and the first two points at the end
            p = (FloatPoint[]) ArrayUtils.copyOf(ArrayUtils.newArray(TypeHelper.typeOf(FloatPoint.class), points.length + 3));
            ArrayUtils.copy(points, 0, p, 1, points.length);
            points[points.length - 1].copyTo(p[0]);
            p[1].copyTo(p[points.length + 1]);
            p[2].copyTo(p[points.length + 2]);
        } else {
            p = points;
        }
        for (int i = 0; i < segmentCount; i++) {
            FloatPoint[] r = bezierSegment(p, closed ? i + 1 : i, tension);
            // r[3] of one segment and r[0] of the next go to the same index and hold the same
            // input point.
            r[0].copyTo(curve[i * 3]);
            r[1].copyTo(curve[i * 3 + 1]);
            r[2].copyTo(curve[i * 3 + 2]);
            r[3].copyTo(curve[i * 3 + 3]);
        }
        return curve;
    }

    private static FloatPoint[] bezierSegment(FloatPoint[] points, int num, float tension) {
        FloatPoint[] coords = new FloatPoint[4];

        // At the ends of an open curve a missing neighbour is replaced by the end point itself, so
        // the end tangent uses only one side.
        int last = num - 1;
        if (last < 0) {
            last = 0;
        }
        int first = num;
        int next = num + 1;
        int afterNext = num + 2;
        if (afterNext > points.length - 1) {
            afterNext = next;
        }
        FloatPoint p1 = points[first].copy();
        FloatPoint p2 = points[next].copy();

        // for curve approximation use the scaled difference between two points
        FloatPoint t1 = new FloatPoint(tension * (points[next].getX() - points[last].getX()), tension * (points[next].getY() - points[last].getY()));
        FloatPoint t2 = new FloatPoint(tension * (points[afterNext].getX() - points[first].getX()), tension * (points[afterNext].getY() - points[first].getY()));

        // control points lie a third of the tangent away from the end points
        FloatPoint c1 = new FloatPoint((t1.getX() + 3f * p1.getX()) / 3f, (t1.getY() + 3f * p1.getY()) / 3f);
        FloatPoint c2 = new FloatPoint((3f * p2.getX() - t2.getX()) / 3f, (3f * p2.getY() - t2.getY()) / 3f);

        coords[0] = p1;
        coords[1] = c1;
        coords[2] = c2;
        coords[3] = p2;

        return coords;
    }

    private BezierCurves() {
    }
}
