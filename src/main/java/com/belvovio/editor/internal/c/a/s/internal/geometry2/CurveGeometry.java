/*
 * Static float geometry for curve work: line intersection, tolerance checks, quadratic and cubic
 * root solving with range filtering, distance, in-place sorting and splitting of quadratic and
 * cubic Bézier curves. A curve is a flat array of x,y pairs, six floats for a quadratic and eight
 * for a cubic, read from a caller-given offset. Results go into caller-supplied arrays at offsets.
 * subdivideCurve and splitCurveAt choose the quadratic or cubic routine by that float count.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry2;

public final class CurveGeometry {
    /**
     * The constructor throws, so the class can be used only through its static methods.
     */
    private CurveGeometry() {
        throw new Error("This is a non instantiable class");
    }
    public static void intersectLines(float sx1, float sy1, float ex1, float ey1, float sx2, float sy2, float ex2, float ey2, float[] pts, int offset) {
        intersectLinesLimited(sx1, sy1, ex1, ey1, sx2, sy2, ex2, ey2, pts, offset, Float.MAX_VALUE);
    }

    /**
     * Writes the intersection of the infinite lines through both segments into pts[offset] and
     * pts[offset+1], taking the point on the first line. For example, (0,0)-(2,0) and (1,-1)-(1,1)
     * give a denominator of 4, u1 = 0.5 and the point (1,0).
     */
    public static void intersectLinesLimited(float sx1, float sy1, float ex1, float ey1, float sx2, float sy2, float ex2, float ey2, float[] pts, int offset, float limit) {
        float x1_diff = ex1 - sx1;
        float y1_diff = ey1 - sy1;
        float x2_diff = ex2 - sx2;
        float y2_diff = ey2 - sy2;
        float intersect_value2 = (x1_diff * y2_diff) - (x2_diff * y1_diff);
        // Parallel or degenerate lines have a zero cross product, and NaN in both slots marks that
        // there is no intersection.
        if (Math.abs(intersect_value2) == 0.0f) {
            pts[offset++] = Float.NaN;
            pts[offset] = Float.NaN;
            return;
        }
        float u1 = ((x2_diff * (sy1 - sy2)) - (y2_diff * (sx1 - sx2))) / intersect_value2;
        // The denominator here is the negation of intersect_value2, which gives the parameter
        // along the second line.
        float u2 = ((x1_diff * (sy2 - sy1)) - (y1_diff * (sx2 - sx1))) / ((x2_diff * y1_diff) - (x1_diff * y2_diff));
        float limit2 = Math.abs(limit);
        // A point is rejected only when both parameters exceed the absolute limit. intersectLines
        // passes Float.MAX_VALUE, so there only infinite parameters are rejected.
        if (Math.abs(u1) > limit2 && Math.abs(u2) > limit2) {
            pts[offset++] = Float.NaN;
            pts[offset] = Float.NaN;
        } else {
            pts[offset++] = sx1 + (u1 * x1_diff);
            pts[offset] = sy1 + (u1 * y1_diff);
        }
    }

    /**
     * True when b-a lies within [-epsilon, epsilon], both bounds included. A negative epsilon
     * always gives false.
     */
    public static boolean isWithinTolerance(float a, float b, float epsilon) {
        float ov = b - a;
        return ov <= epsilon && ov >= (-epsilon);
    }

    static boolean isWithinDoubleTolerance(double a, double b, double epsilon) {
        double ov = b - a;
        return ov <= epsilon && ov >= (-epsilon);
    }

    /**
     * Writes the real roots of a*x^2+b*x+c starting at roots[offset] and returns how many were
     * written: two, one for a zero discriminant, none for a negative one. When a is zero it solves
     * the linear b*x+c, and it writes nothing when b is also zero. For example, a=1, b=-3, c=2
     * gives d=1 and writes the roots 2 then 1.
     */
    public static int solveQuadratic(float a, float b, float c, float[] roots, int offset) {
        int start_offset = offset;
        if (a != 0.0f) {
            float d = (b * b) - ((4.0f * a) * c);
            if (d > 0.0f) {
                float sqrt_d = (float) Math.sqrt(d);
                // Choosing the sign of sqrt_d to match -b adds two numbers of the same sign. The
                // other root is then taken as 2c over that sum, which avoids cancellation when b*b
                // dominates 4ac.
                if (b >= 0.0f) {
                    int offset2 = offset + 1;
                    roots[offset] = (2.0f * c) / ((-b) - sqrt_d);
                    offset = offset2 + 1;
                    roots[offset2] = ((-b) - sqrt_d) / (2.0f * a);
                } else {
                    int offset3 = offset + 1;
                    roots[offset] = ((-b) + sqrt_d) / (2.0f * a);
                    offset = offset3 + 1;
                    roots[offset3] = (2.0f * c) / ((-b) + sqrt_d);
                }
            } else if (d == 0.0f) {
                roots[offset] = (-b) / (2.0f * a);
                offset++;
            }
        } else if (b != 0.0f) {
            roots[offset] = (-c) / b;
            offset++;
        }
        return offset - start_offset;
    }

    /**
     * Writes the real roots of a*x^3+b*x^2+c*x+d from roots[offset], keeps only those in [min,
     * limit) and returns their count. It divides through by a, solves the cubic shifted by a third
     * of b2, then shifts back. For example, x^3-6x^2+11x-6 gives Q=-1/3, R=0 and trigonometric
     * roots 1, 0, -1, which the shift of -2 turns into 3, 2, 1.
     */
    public static int solveCubic(float a, float b, float c, float d, float[] roots, int offset, float min, float limit) {
        int numroots;
        if (a == 0.0f) {
            // filterRoots returns an absolute write index, so offset is subtracted to get a count.
            return filterRoots(roots, offset, solveQuadratic(b, c, d, roots, offset), min, limit) - offset;
        }
        float b2 = b / a;
        float c2 = c / a;
        float d2 = d / a;
        double sq_b = b2 * b2;
        double Q = 0.3333333333333333d * ((-0.3333333333333333d) * sq_b + c2);
        double R = 0.5d * (0.07407407407407407d * b2 * sq_b - 0.3333333333333333d * b2 * c2 + d2);
        double Q_cubed = Q * Q * Q;
        double discriminant = R * R + Q_cubed;
        // A negative discriminant gives three real roots, computed in trigonometric form.
        if (discriminant < 0.0d) {
            double theta = 0.3333333333333333d * Math.acos(-R / Math.sqrt(-Q_cubed));
            double factor = 2.0d * Math.sqrt(-Q);
            roots[offset + 0] = (float) (factor * Math.cos(theta));
            roots[offset + 1] = (float) (-factor * Math.cos(theta + 1.0471975511965976d));
            roots[offset + 2] = (float) (-factor * Math.cos(theta - 1.0471975511965976d));
            numroots = 3;
        } else {
            // Otherwise there is one real root from cube roots, and a discriminant within 1e-8 of
            // zero adds a repeated root at minus half of the first.
            double S = Math.sqrt(discriminant);
            roots[offset] = (float) (Math.cbrt(S - R) + -Math.cbrt(S + R));
            numroots = 1;
            if (isWithinDoubleTolerance(discriminant, 0.0d, 1.0E-8d)) {
                roots[offset + 1] = -(roots[offset] / 2.0f);
                numroots = 2;
            }
        }
        float shift = 0.33333334f * b2;
        for (int i = 0; i < numroots; i++) {
            roots[offset + i] -= shift;
        }
        return filterRoots(roots, offset, numroots, min, limit) - offset;
    }

    /**
     * Compacts in place the roots that lie in [min, limit), keeping their order, and returns the
     * index just past the last root kept, not a count. For example, 3, 2, 1 at offset 0 with min 0
     * and limit 2.5 leaves 2, 1 and returns 2.
     */
    public static int filterRoots(float[] roots, int start_offset, int numroots, float min, float limit) {
        int writeoffset = start_offset;
        int limit2 = start_offset + numroots;
        for (int j = start_offset; j < limit2; j++) {
            if (roots[j] >= min && roots[j] < limit) {
                roots[writeoffset++] = roots[j];
            }
        }
        return writeoffset;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float a = x2 - x1;
        float b = y2 - y1;
        return (float) Math.sqrt((a * a) + (b * b));
    }

    /**
     * Halves a curve chosen by its float count, 6 for a quadratic and 8 for a cubic. Any other
     * size throws InternalError.
     */
    public static void subdivideCurve(float[] curve, int srcoffset, float[] left, int leftoffset, float[] right, int rightoffset, int size) {
        switch (size) {
            case 6:
                subdivideQuad(curve, srcoffset, left, leftoffset, right, rightoffset);
                return;
            case 8:
                subdivideCubic(curve, srcoffset, left, leftoffset, right, rightoffset);
                return;
            default:
                throw new InternalError("Unsupported curve type");
        }
    }

    /**
     * Insertion sort, ascending, over vals from start_offset for len entries. Equal values keep
     * their order, and a len of 0 or 1 changes nothing.
     */
    public static void sortRange(float[] vals, int start_offset, int len) {
        int len2 = start_offset + len;
        int i = start_offset + 1;
        while (i < len2) {
            int j = i - 1;
            float ov = vals[i];
            while (j >= start_offset && vals[j] > ov) {
                vals[j + 1] = vals[j];
                j--;
            }
            vals[j + 1] = ov;
            i++;
        }
    }

    /**
     * Splits a cubic at its midpoint by repeated averaging. left receives the first half and right
     * the second, and they share the midpoint cx,cy. Either output may be null to skip it. All
     * eight inputs are read before any write, so an output may be the source array.
     */
    static void subdivideCubic(float[] curve, int srcoffset, float[] left, int leftoffset, float[] right, int rightoffset) {
        float x1 = curve[srcoffset + 0];
        float y1 = curve[srcoffset + 1];
        float c1x = curve[srcoffset + 2];
        float c1y = curve[srcoffset + 3];
        float c2x = curve[srcoffset + 4];
        float c2y = curve[srcoffset + 5];
        float x2 = curve[srcoffset + 6];
        float y2 = curve[srcoffset + 7];
        if (left != null) {
            left[leftoffset + 0] = x1;
            left[leftoffset + 1] = y1;
        }
        if (right != null) {
            right[rightoffset + 6] = x2;
            right[rightoffset + 7] = y2;
        }
        // The variables are reused: after these lines x1,y1 and x2,y2 hold the outer midpoints,
        // and the final cx,cy is the point on the curve.
        x1 = (x1 + c1x) / 2.0f;
        y1 = (y1 + c1y) / 2.0f;
        x2 = (x2 + c2x) / 2.0f;
        y2 = (y2 + c2y) / 2.0f;
        float cx = (c1x + c2x) / 2.0f;
        float cy = (c1y + c2y) / 2.0f;
        c1x = (x1 + cx) / 2.0f;
        c1y = (y1 + cy) / 2.0f;
        c2x = (x2 + cx) / 2.0f;
        c2y = (y2 + cy) / 2.0f;
        cx = (c1x + c2x) / 2.0f;
        cy = (c1y + c2y) / 2.0f;
        if (left != null) {
            left[leftoffset + 2] = x1;
            left[leftoffset + 3] = y1;
            left[leftoffset + 4] = c1x;
            left[leftoffset + 5] = c1y;
            left[leftoffset + 6] = cx;
            left[leftoffset + 7] = cy;
        }
        if (right != null) {
            right[rightoffset + 0] = cx;
            right[rightoffset + 1] = cy;
            right[rightoffset + 2] = c2x;
            right[rightoffset + 3] = c2y;
            right[rightoffset + 4] = x2;
            right[rightoffset + 5] = y2;
        }
    }

    /**
     * Splits a cubic at any parameter t, where a t of 0.5 matches subdivideCubic. Each level
     * interpolates neighbouring points by t, and px,py is the point on the curve at t.
     */
    public static void splitCubicAt(float t, float[] src, int srcoffset, float[] left, int leftoffset, float[] right, int rightoffset) {
        float x1 = src[srcoffset + 0];
        float y1 = src[srcoffset + 1];
        float c1x = src[srcoffset + 2];
        float c1y = src[srcoffset + 3];
        float c2x = src[srcoffset + 4];
        float c2y = src[srcoffset + 5];
        float x2 = src[srcoffset + 6];
        float y2 = src[srcoffset + 7];
        if (left != null) {
            left[leftoffset + 0] = x1;
            left[leftoffset + 1] = y1;
        }
        if (right != null) {
            right[rightoffset + 6] = x2;
            right[rightoffset + 7] = y2;
        }
        float tx0 = x1 + (t * (c1x - x1));
        float ty0 = y1 + (t * (c1y - y1));
        float tx1 = c2x + (t * (x2 - c2x));
        float ty1 = c2y + (t * (y2 - c2y));
        float cx0 = c1x + (t * (c2x - c1x));
        float cy0 = c1y + (t * (c2y - c1y));
        float lcx = tx0 + (t * (cx0 - tx0));
        float lcy = ty0 + (t * (cy0 - ty0));
        float cx1 = cx0 + (t * (tx1 - cx0));
        float cy1 = cy0 + (t * (ty1 - cy0));
        float px = lcx + (t * (cx1 - lcx));
        float py = lcy + (t * (cy1 - lcy));
        if (left != null) {
            left[leftoffset + 2] = tx0;
            left[leftoffset + 3] = ty0;
            left[leftoffset + 4] = lcx;
            left[leftoffset + 5] = lcy;
            left[leftoffset + 6] = px;
            left[leftoffset + 7] = py;
        }
        if (right != null) {
            right[rightoffset + 0] = px;
            right[rightoffset + 1] = py;
            right[rightoffset + 2] = cx1;
            right[rightoffset + 3] = cy1;
            right[rightoffset + 4] = tx1;
            right[rightoffset + 5] = ty1;
        }
    }

    /**
     * Splits a quadratic at its midpoint. For example, (0,0),(2,2),(4,0) gives left
     * (0,0),(1,1),(2,1) and right (2,1),(3,1),(4,0).
     */
    static void subdivideQuad(float[] src, int srcoffset, float[] left, int leftoffset, float[] right, int rightoffset) {
        float x1 = src[srcoffset + 0];
        float y1 = src[srcoffset + 1];
        float cx = src[srcoffset + 2];
        float cy = src[srcoffset + 3];
        float x2 = src[srcoffset + 4];
        float y2 = src[srcoffset + 5];
        if (left != null) {
            left[leftoffset + 0] = x1;
            left[leftoffset + 1] = y1;
        }
        if (right != null) {
            right[rightoffset + 4] = x2;
            right[rightoffset + 5] = y2;
        }
        x1 = (x1 + cx) / 2.0f;
        y1 = (y1 + cy) / 2.0f;
        x2 = (x2 + cx) / 2.0f;
        y2 = (y2 + cy) / 2.0f;
        cx = (x1 + x2) / 2.0f;
        cy = (y1 + y2) / 2.0f;
        if (left != null) {
            left[leftoffset + 2] = x1;
            left[leftoffset + 3] = y1;
            left[leftoffset + 4] = cx;
            left[leftoffset + 5] = cy;
        }
        if (right != null) {
            right[rightoffset + 0] = cx;
            right[rightoffset + 1] = cy;
            right[rightoffset + 2] = x2;
            right[rightoffset + 3] = y2;
        }
    }

    /**
     * Splits a quadratic at t by two levels of interpolation. Null outputs are skipped, and all
     * inputs are read first, so an output may be src itself.
     */
    static void splitQuadAt(float t, float[] src, int srcoffset, float[] left, int leftoffset, float[] right, int rightoffset) {
        float x1 = src[srcoffset + 0];
        float y1 = src[srcoffset + 1];
        float cx = src[srcoffset + 2];
        float cy = src[srcoffset + 3];
        float x2 = src[srcoffset + 4];
        float y2 = src[srcoffset + 5];
        if (left != null) {
            left[leftoffset + 0] = x1;
            left[leftoffset + 1] = y1;
        }
        if (right != null) {
            right[rightoffset + 4] = x2;
            right[rightoffset + 5] = y2;
        }
        float tx0 = x1 + (t * (cx - x1));
        float ty0 = y1 + (t * (cy - y1));
        float tx1 = cx + (t * (x2 - cx));
        float ty1 = cy + (t * (y2 - cy));
        float px = tx0 + (t * (tx1 - tx0));
        float py = ty0 + (t * (ty1 - ty0));
        if (left != null) {
            left[leftoffset + 2] = tx0;
            left[leftoffset + 3] = ty0;
            left[leftoffset + 4] = px;
            left[leftoffset + 5] = py;
        }
        if (right != null) {
            right[rightoffset + 0] = px;
            right[rightoffset + 1] = py;
            right[rightoffset + 2] = tx1;
            right[rightoffset + 3] = ty1;
        }
    }

    /**
     * Dispatches on the float count like subdivideCurve, but any size other than 6 or 8 returns
     * without writing anything.
     */
    public static void splitCurveAt(float t, float[] src, int srcoffset, float[] left, int leftoffset, float[] right, int rightoffset, int size) {
        switch (size) {
            case 6:
                splitQuadAt(t, src, srcoffset, left, leftoffset, right, rightoffset);
                return;
            case 8:
                splitCubicAt(t, src, srcoffset, left, leftoffset, right, rightoffset);
                return;
            default:
                return;
        }
    }
}
