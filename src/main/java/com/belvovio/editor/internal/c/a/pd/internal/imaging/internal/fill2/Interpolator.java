/*
 * Interpolates y for a given x from a set of control points that setPoints stores sorted by x.
 * interpolate binary-searches the point triple around x and evaluates a quadratic Bezier curve
 * through it. Any x at or beyond the first or last point returns that point's y. setPoints must be
 * called before interpolate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import java.util.Comparator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Internal, represents piecewise spline interpolator, which is used to store tabulated function values
 * and perform a quadratic Bezier interpolation between them.
 */
public class Interpolator {
    private PointF2[] points;

    public final void setPoints(PointF2[] value) {
        // A shallow copy is sorted so the caller's array order is left unchanged.
        PointF2[] p1 = new PointF2[value.length];
        System.arraycopy(value, 0, p1, 0, value.length);
        // Sorting is required because findSegment does a binary search on x.
        ArrayUtils.sort(p1, new Comparator<PointF2>() {
            @Override
            public int compare(PointF2 a, PointF2 b) {
                return Interpolator.compareByX(a, b);
            }
        });
        this.points = p1;
    }

    public final double interpolate(double x) {
        if (points == null)
            throw new ArgumentException("Interpolator points weren't built");

        PointF2 pt0 = new PointF2();
        PointF2 pt1 = new PointF2();
        PointF2 pt2 = new PointF2();
        // The one-element arrays serve as output parameters for findSegment.
        PointF2[] resPt0 = new PointF2[]{pt0};
        PointF2[] resPt1 = new PointF2[]{pt1};
        PointF2[] resPt2 = new PointF2[]{pt2};
        int located = findSegment(x, resPt0, resPt1, resPt2);
        resPt0[0].CloneTo(pt0);
        resPt1[0].CloneTo(pt1);
        resPt2[0].CloneTo(pt2);
        // Outside the point range the result is clamped to the end point's y.
        if (located != 0)
            return pt1.getY();

        return interpolateSegment(x, pt0.Clone(), pt1.Clone(), pt2.Clone());
    }

    public static double bezierPoint(double a, double b, double c, double t) {
        // At t=0 this gives a, at t=1 it gives c, and at t=0.5 it gives (a+2b+c)/4.
        return (1.0 - t) * (1.0 - t) * a + 2 * (1.0 - t) * t * b + t * t * c;
    }

    public static double solveBezierParameter(double p1, double p2, double p3, double px) {
        p1 *= 1e15;
        p2 *= 1e15;
        p3 *= 1e15;
        px *= 1e15;
        return (p1 - p2 + ExtendedMath.sqrt((p2 - p1) * (p2 - p1) - (1 - 2 * p2 + p3) * (p1 - px))) / (1 - 2 * p2 + p3);
    }

    private static int compareByX(PointF2 p1, PointF2 p2) {
        // X values closer than 0.001 compare as equal, so near-duplicate points keep no defined
        // order among themselves.
        if (ExtendedMath.abs(p1.getX() - p2.getX()) < 0.001) {
            return 0;
        }
        if (p1.getX() - p2.getX() < 0.0f) {
            return -1;
        }
        return 1;
    }

    private double interpolateSegment(double x, PointF2 pt0, PointF2 pt1, PointF2 pt2) {
        double t;
        // The left half [pt0.x, pt1.x] maps to t in 0..0.5, and the right half maps to 0.5..1. For
        // example, pt0.x=0, pt1.x=10 and x=5 give t=0.25.
        if (x <= pt1.getX()) {
            t = (x - pt0.getX()) / (pt1.getX() - pt0.getX()) / 2;
        } else {
            t = 0.5 + (x - pt1.getX()) / (pt2.getX() - pt1.getX()) / 2;
        }
        // The control value is chosen so the curve passes through pt1 at t=0.5. With y values 0,
        // 10, 0 we get cy=-10 and a control of 20, so B(0.5)=(0+40+0)/4=10.
        double cy = (pt0.getY() + pt2.getY()) / 2 - pt1.getY();
        return bezierPoint(pt0.getY(), pt1.getY() - cy, pt2.getY(), t);
    }

    private int findSegment(double x, PointF2[] pt0, PointF2[] pt1, PointF2[] pt2) {
        int count = points.length;
        if (x <= points[0].getX()) {
            PointF2 pt = points[0].Clone();
            pt.CloneTo(pt2[0]);
            pt.CloneTo(pt1[0]);
            pt.CloneTo(pt0[0]);
            return -1;
        }
        if (x >= points[count - 1].getX()) {
            PointF2 pt = points[count - 1].Clone();
            pt.CloneTo(pt2[0]);
            pt.CloneTo(pt1[0]);
            pt.CloneTo(pt0[0]);
            return 1;
        }

        // The loop keeps points[l].x < x <= points[u].x and stops with u = l+1.
        int l = 0, u = count - 1;
        while (l + 1 < u) {
            int mid = l + (u - l) / 2;
            if (x <= points[mid].getX())
                u = mid;
            else
                l = mid;
        }

        // The middle point pt1 is always at an even index. For points at x 0, 10, 20, 30 and x=15,
        // the search gives l=1 and u=2, so the triple is p1, p2, p3. For x=5 it gives l=0, so the
        // triple is p0, p0, p1. That fallback cannot divide by zero, because x is strictly greater
        // than p0.x and the right-half formula is used.
        if (l % 2 != 0) {
            points[l].CloneTo(pt0[0]);
            points[u].CloneTo(pt1[0]);
            (u < count - 1 ? points[u + 1] : pt1[0]).CloneTo(pt2[0]);
        } else {
            points[u].CloneTo(pt2[0]);
            points[l].CloneTo(pt1[0]);
            (l > 0 ? points[l - 1] : pt1[0]).CloneTo(pt0[0]);
        }
        return 0;
    }
}
