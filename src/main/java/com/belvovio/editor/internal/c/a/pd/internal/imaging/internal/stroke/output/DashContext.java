package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output;

/**
 * The curve a stroker is offsetting, held as power-basis coefficients (x(t) = ax t^3 + bx t^2 +
 * cx t + dx, the same for y; a quadratic curve has ax = ay = 0), and the parameters where the
 * stroker splits it so that each piece can be offset by one simple curve: where the x or y
 * tangent vanishes, the inflection points of a cubic curve, and where the radius of curvature
 * equals the half line width. iterate then splits the control points at those parameters.
 */
public final class DashContext {

    private float ax;
    private float ay;
    private float bx;
    private float by;
    private float cx;
    private float cy;
    // coefficients of the derivative: x'(t) = dax t^2 + dbx t + cx
    private float dax;
    private float day;
    private float dbx;
    private float dby;

    /**
     * Sets the curve from its control points: 6 values (quadratic) or 8 values (cubic) at the
     * start of pts.
     */
    public void setCurve(float[] pts, int len) {
        if (len == 8) {
            setCubic(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5], pts[6], pts[7]);
        } else {
            setQuad(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]);
        }
    }

    public void setCubic(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        ax = 3.0F * (x1 - x2) + x3 - x0;
        ay = 3.0F * (y1 - y2) + y3 - y0;
        bx = 3.0F * (x0 - 2.0F * x1 + x2);
        by = 3.0F * (y0 - 2.0F * y1 + y2);
        cx = 3.0F * (x1 - x0);
        cy = 3.0F * (y1 - y0);
        dax = 3.0F * ax;
        day = 3.0F * ay;
        dbx = 2.0F * bx;
        dby = 2.0F * by;
    }

    public void setQuad(float x0, float y0, float x1, float y1, float x2, float y2) {
        ax = 0.0F;
        ay = 0.0F;
        bx = x0 - 2.0F * x1 + x2;
        by = y0 - 2.0F * y1 + y2;
        cx = 2.0F * (x1 - x0);
        cy = 2.0F * (y1 - y0);
        dax = 0.0F;
        day = 0.0F;
        dbx = 2.0F * bx;
        dby = 2.0F * by;
    }

    /**
     * Writes the parameters where the x tangent vanishes to roots at off; returns how many.
     */
    public int measureStart(float[] roots, int off) {
        return quadraticRoots(dax, dbx, cx, roots, off);
    }

    /**
     * Writes the parameters where the y tangent vanishes to roots at off; returns how many.
     */
    public int measureMiddle(float[] roots, int off) {
        return quadraticRoots(day, dby, cy, roots, off);
    }

    /**
     * Writes the inflection points (x' y'' - y' x'' = 0) to roots at off; returns how many. Only a
     * cubic curve has them.
     */
    public int measureEnd(float[] roots, int off) {
        float a = dbx * day - dax * dby;
        float b = 2.0F * (cx * day - cy * dax);
        float c = cx * dby - cy * dbx;
        return quadraticRoots(a, b, c, roots, off);
    }

    /**
     * Writes the parameters where the radius of curvature equals w to roots at off, each found to
     * within err by bisection between samples of opposite sign; returns how many (no more than
     * roots has room for).
     */
    public int findParameter(float[] roots, int off, float w, float err) {
        final int steps = 16;
        int count = 0;
        int room = roots.length - off;
        float t0 = 0.0F;
        float f0 = radiusMinus(t0, w);
        for (int i = 1; i <= steps && count < room; i++) {
            float t1 = (float) i / steps;
            float f1 = radiusMinus(t1, w);
            if (f0 == 0.0F) {
                roots[off + count++] = t0;
            } else if ((f0 < 0.0F) != (f1 < 0.0F) && f1 != 0.0F) {
                float lo = t0;
                float hi = t1;
                float flo = f0;
                while (hi - lo > err) {
                    float mid = (lo + hi) * 0.5F;
                    float fmid = radiusMinus(mid, w);
                    if ((fmid < 0.0F) == (flo < 0.0F)) {
                        lo = mid;
                        flo = fmid;
                    } else {
                        hi = mid;
                    }
                }
                roots[off + count++] = (lo + hi) * 0.5F;
            }
            t0 = t1;
            f0 = f1;
        }
        return count;
    }

    /**
     * Splits the curve of pts (type values: 6 or 8) at the numTs sorted parameters of ts. Each
     * next() returns the offset in pts of the following piece; pts must hold 2 * type values.
     */
    public DashIterator iterate(float[] pts, int type, float[] ts, int numTs) {
        return new DashIterator(pts, type, ts, numTs);
    }

    // radius of curvature at t minus w; a straight stretch has an infinite radius
    private float radiusMinus(float t, float w) {
        float dxt = (dax * t + dbx) * t + cx;
        float dyt = (day * t + dby) * t + cy;
        float ddxt = 2.0F * dax * t + dbx;
        float ddyt = 2.0F * day * t + dby;
        float speed2 = dxt * dxt + dyt * dyt;
        float cross = dxt * ddyt - dyt * ddxt;
        if (cross == 0.0F) {
            return speed2 == 0.0F ? -w : Float.POSITIVE_INFINITY;
        }
        return (float) (Math.pow(speed2, 1.5) / Math.abs(cross)) - w;
    }

    // real roots of a t^2 + b t + c = 0 (a linear equation when a is 0)
    private static int quadraticRoots(float a, float b, float c, float[] roots, int off) {
        if (a != 0.0F) {
            double disc = (double) b * b - 4.0 * a * c;
            if (disc > 0.0) {
                double sq = Math.sqrt(disc);
                double q = b < 0.0F ? -0.5 * (b - sq) : -0.5 * (b + sq);
                roots[off] = (float) (q / a);
                roots[off + 1] = (float) (c / q);
                return 2;
            }
            if (disc == 0.0) {
                roots[off] = -b / (2.0F * a);
                return 1;
            }
            return 0;
        }
        if (b != 0.0F) {
            roots[off] = -c / b;
            return 1;
        }
        return 0;
    }

    /**
     * Walks the pieces of a split curve: the first pieces are split off into pts[0..type), the
     * rest of the curve is kept in pts[type..2 * type) and returned last.
     */
    public static final class DashIterator {
        private final float[] pts;
        private final int type;
        private final float[] ts;
        private final int numTs;
        private int nextIndex;
        private int currentOffset;
        private float previousT;

        DashIterator(float[] pts, int type, float[] ts, int numTs) {
            this.pts = pts;
            this.type = type;
            this.ts = ts;
            this.numTs = numTs;
        }

        public boolean hasNext() {
            return nextIndex < numTs + 1;
        }

        public int next() {
            int result;
            if (nextIndex < numTs) {
                float t = ts[nextIndex];
                // the remaining curve starts at previousT, so t is rescaled onto it
                split((t - previousT) / (1.0F - previousT));
                previousT = t;
                result = 0;
                currentOffset = type;
            } else {
                result = currentOffset;
            }
            nextIndex++;
            return result;
        }

        // de Casteljau: the part before t goes to pts[0..type), the part after it to pts[type..2 type)
        private void split(float t) {
            int n = type / 2;
            float[] xs = new float[n];
            float[] ys = new float[n];
            for (int i = 0; i < n; i++) {
                xs[i] = pts[currentOffset + 2 * i];
                ys[i] = pts[currentOffset + 2 * i + 1];
            }
            for (int level = 0; level < n; level++) {
                pts[2 * level] = xs[0];
                pts[2 * level + 1] = ys[0];
                int last = n - 1 - level;
                pts[type + 2 * last] = xs[last];
                pts[type + 2 * last + 1] = ys[last];
                for (int i = 0; i < last; i++) {
                    xs[i] += (xs[i + 1] - xs[i]) * t;
                    ys[i] += (ys[i + 1] - ys[i]) * t;
                }
            }
        }
    }
}
