package com.belvovio.editor.internal.core.render.shapes.internal.curves;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;

/**
 * One quadratic or cubic Bezier curve held in power form, x(t) = ax t^3 + bx t^2 + cx t + dx (ax
 * is 0 for a quadratic), for the stroker: the curve parameters of its x and y extrema, its
 * inflections, and the points where its radius of curvature equals the half line width, at which
 * the curve is split before it is offset. segments then splits the curve points at such
 * parameters, one piece at a time.
 */
public class CurveHelper {
    private float ax, ay, bx, by, cx, cy, dx, dy;

    /** Derivative coefficients: x'(t) = dax t^2 + dbx t + cx. */
    private float dax, day, dbx, dby;

    private final SegmentIterator iterator = new SegmentIterator();

    /** Takes the curve from pts: 6 values for a quadratic, 8 for a cubic. */
    public final void set(float[] pts, int type) {
        switch (type) {
            case 8:
                setCubic(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5], pts[6], pts[7]);
                break;
            case 6:
                setQuad(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]);
                break;
            default:
                throw new InternalError("Curves can only be cubic or quadratic");
        }
    }

    public final void setCubic(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        ax = 3.0f * (x2 - x3) + x4 - x1;
        ay = 3.0f * (y2 - y3) + y4 - y1;
        bx = 3.0f * (x1 - 2.0f * x2 + x3);
        by = 3.0f * (y1 - 2.0f * y2 + y3);
        cx = 3.0f * (x2 - x1);
        cy = 3.0f * (y2 - y1);
        dx = x1;
        dy = y1;
        dax = 3.0f * ax;
        day = 3.0f * ay;
        dbx = 2.0f * bx;
        dby = 2.0f * by;
    }

    public final void setQuad(float x1, float y1, float x2, float y2, float x3, float y3) {
        ax = 0.0f;
        ay = 0.0f;
        bx = x1 - 2.0f * x2 + x3;
        by = y1 - 2.0f * y2 + y3;
        cx = 2.0f * (x2 - x1);
        cy = 2.0f * (y2 - y1);
        dx = x1;
        dy = y1;
        dax = 0.0f;
        day = 0.0f;
        dbx = 2.0f * bx;
        dby = 2.0f * by;
    }

    /** Writes the parameters in [0, 1) where x'(t) = 0 from offset; returns how many. */
    public final int addXExtrema(float[] dst, int offset) {
        return CurveGeometry.solveCubic(0.0f, dax, dbx, cx, dst, offset, 0.0f, 1.0f);
    }

    /** Writes the parameters in [0, 1) where y'(t) = 0 from offset; returns how many. */
    public final int addYExtrema(float[] dst, int offset) {
        return CurveGeometry.solveCubic(0.0f, day, dby, cy, dst, offset, 0.0f, 1.0f);
    }

    /**
     * Writes the inflection parameters in [0, 1) from offset, where x'y'' - y'x'' = 0; for a cubic
     * that is the quadratic 3(bx ay - ax by) t^2 + 3(cx ay - ax cy) t + (cx by - bx cy) = 0.
     */
    public final int addInflectionPoints(float[] dst, int offset) {
        float a = 3.0f * (bx * ay - ax * by);
        float b = 3.0f * (cx * ay - ax * cy);
        float c = cx * by - bx * cy;
        return CurveGeometry.solveCubic(0.0f, a, b, c, dst, offset, 0.0f, 1.0f);
    }

    /**
     * Writes from offset the parameters in (0, 1) where the radius of curvature equals w, found
     * as sign changes of |B'|^6 - w^2 (B' x B'')^2 over 16 steps and refined by bisection until
     * the bracket is narrower than err. Returns how many.
     */
    public final int addSplitPoints(float[] dst, int offset, float w, float err) {
        final int steps = 16;
        final double w2 = (double) w * w;
        int count = 0;
        double t0 = 0.0;
        double f0 = rocDifference(t0, w2);
        for (int i = 1; i <= steps && offset + count < dst.length; i++) {
            double t1 = (double) i / steps;
            double f1 = rocDifference(t1, w2);
            if (f0 == 0.0 && t0 > 0.0) {
                dst[offset + count++] = (float) t0;
            } else if (f0 * f1 < 0.0) {
                double lo = t0;
                double hi = t1;
                double flo = f0;
                while (hi - lo > err) {
                    double mid = (lo + hi) * 0.5;
                    double fmid = rocDifference(mid, w2);
                    if (fmid == 0.0) {
                        lo = mid;
                        hi = mid;
                        break;
                    }
                    if (flo * fmid < 0.0) {
                        hi = mid;
                    } else {
                        lo = mid;
                        flo = fmid;
                    }
                }
                dst[offset + count++] = (float) ((lo + hi) * 0.5);
            }
            t0 = t1;
            f0 = f1;
        }
        return count;
    }

    private double rocDifference(double t, double w2) {
        double ddx = (dax * t + dbx) * t + cx;
        double ddy = (day * t + dby) * t + cy;
        double ddx2 = 2.0 * dax * t + dbx;
        double ddy2 = 2.0 * day * t + dby;
        double speed2 = ddx * ddx + ddy * ddy;
        double cross = ddx * ddy2 - ddy * ddx2;
        return speed2 * speed2 * speed2 - w2 * cross * cross;
    }

    /**
     * Splits the curve of pts (6 or 8 values at offset 0) at the sorted parameters roots[0 ..
     * count), which are relative to the whole curve. pts needs room for two curves. Each next()
     * returns the offset in pts of the next piece: 0 for the pieces cut off in front, then the
     * offset of the rest. The iterator is reused by every call.
     */
    public final SegmentIterator segments(float[] pts, int type, float[] roots, int count) {
        iterator.init(pts, type, roots, count);
        return iterator;
    }

    public static final class SegmentIterator {
        private float[] pts;
        private int type;
        private float[] roots;
        private int count;
        private int index;
        private int currentOffset;
        private float previousT;
        private boolean done;

        private void init(float[] pts, int type, float[] roots, int count) {
            this.pts = pts;
            this.type = type;
            this.roots = roots;
            this.count = count;
            this.index = 0;
            this.currentOffset = 0;
            this.previousT = 0.0f;
            this.done = false;
        }

        public boolean hasNext() {
            return !done;
        }

        public int next() {
            if (index < count) {
                float t = roots[index++];
                // The rest of the curve starts at previousT, so t is rescaled onto it.
                float local = (t - previousT) / (1.0f - previousT);
                CurveGeometry.splitCurveAt(local, pts, currentOffset, pts, 0, pts, type, type);
                previousT = t;
                currentOffset = type;
                return 0;
            }
            done = true;
            return currentOffset;
        }
    }
}
