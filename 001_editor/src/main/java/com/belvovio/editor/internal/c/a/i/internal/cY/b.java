/*
 * Plane geometry helpers over double coordinates and the point types cX.a and dP.a, covering
 * degree and radian conversion, collinearity, line intersection, cross products, point-to-line
 * distance and segment angle. The intersection methods solve two line equations by Cramer's rule
 * and hand the point back through a one-element array, which the single-return overloads wrap. The
 * point-to-line distance helpers all build on the signed formula in c.
 */
package com.belvovio.editor.internal.c.a.i.internal.cY;

import com.belvovio.editor.internal.c.a.i.internal.core.aa;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;

/**
 * Utility methods for 2D geometry: intersections, angles, distances.
 */
public final class b {

    /**
     * Multiplies by 180/pi using a literal pi, so pi/2 gives 90.
     */
    public static float a(double radians) {
        return (float) (radians * (180.0 / 3.14159265358979323846));
    }

    public static double b(double degrees) {
        return degrees * 3.14159265358979323846 / 180.0;
    }

    /**
     * Works with the vectors from vertex b to a and from b to c; a collinear triple returns 0
     * before any division, and otherwise the dot product divided by the product of cX.a.a(a,b) and
     * cX.a.a(b,c) goes to bC.m.
     */
    public static float a(com.belvovio.editor.internal.c.a.i.internal.cX.a a,
            com.belvovio.editor.internal.c.a.i.internal.cX.a b,
            com.belvovio.editor.internal.c.a.i.internal.cX.a c) {
        if (b(a, b, c)) {
            return 0.0f;
        }
        double abX = a.a() - b.a();
        double abY = a.b() - b.b();
        double bcX = c.a() - b.a();
        double bcY = c.b() - b.b();
        double dot = abX * bcX + abY * bcY;
        return (float) bC.m(dot / (com.belvovio.editor.internal.c.a.i.internal.cX.a.a(a, b)
                * com.belvovio.editor.internal.c.a.i.internal.cX.a.a(b, c)));
    }

    /**
     * The value given to bC.a is twice the signed area of triangle a, b, c, up to sign, tested
     * against a fixed 0.1 in squared coordinate units; for (0,0), (1,0), (2,0.05) it is -0.05.
     */
    public static boolean b(com.belvovio.editor.internal.c.a.i.internal.cX.a a,
            com.belvovio.editor.internal.c.a.i.internal.cX.a b,
            com.belvovio.editor.internal.c.a.i.internal.cX.a c) {
        return bC.a((a.b() - b.b()) * (a.a() - c.a())
                - (a.b() - c.b()) * (a.a() - b.a())) < 0.1;
    }

    public static boolean a(com.belvovio.editor.internal.c.a.i.internal.dP.a a,
            com.belvovio.editor.internal.c.a.i.internal.dP.a b,
            com.belvovio.editor.internal.c.a.i.internal.dP.a c, double epsilon) {
        return bC.a((a.b() - b.b()) * (a.a() - c.a())
                - (a.b() - c.b()) * (a.a() - b.a())) < epsilon;
    }

    /**
     * For parallel lines the slot holds (0,0), which is returned as is, so only the boolean
     * overload tells a crossing at the origin from no crossing.
     */
    public static com.belvovio.editor.internal.c.a.i.internal.dP.a a(
            com.belvovio.editor.internal.c.a.i.internal.dP.a s1a,
            com.belvovio.editor.internal.c.a.i.internal.dP.a s1b,
            com.belvovio.editor.internal.c.a.i.internal.dP.a s2a,
            com.belvovio.editor.internal.c.a.i.internal.dP.a s2b) {
        com.belvovio.editor.internal.c.a.i.internal.dP.a[] r =
                new com.belvovio.editor.internal.c.a.i.internal.dP.a[] { null };
        a(s1a, s1b, s2a, s2b, r);
        return r[0];
    }

    public static com.belvovio.editor.internal.c.a.i.internal.dP.a a(double x1, double y1,
            double x2, double y2, double x3, double y3,
            double x4, double y4) {
        com.belvovio.editor.internal.c.a.i.internal.dP.a[] r =
                new com.belvovio.editor.internal.c.a.i.internal.dP.a[] { null };
        a(x1, y1, x2, y2, x3, y3, x4, y4, r);
        return r[0];
    }

    /**
     * Each line is put in the form A·x + B·y = C and the pair is solved by Cramer's rule, so the
     * lines are infinite and the point may lie outside both segments. For (0,0)-(2,2) and
     * (0,2)-(2,0): A=2, B=-2, C=0; A2=-2, B2=-2, C2=-4; det=-8; x=-8/-8=1 and y=-8/-8=1. A det not
     * above 1e-7 in bC.a counts as parallel.
     */
    public static boolean a(com.belvovio.editor.internal.c.a.i.internal.dP.a a1,
            com.belvovio.editor.internal.c.a.i.internal.dP.a a2,
            com.belvovio.editor.internal.c.a.i.internal.dP.a b1,
            com.belvovio.editor.internal.c.a.i.internal.dP.a b2,
            com.belvovio.editor.internal.c.a.i.internal.dP.a[] result) {
        double a = a2.b() - a1.b();
        double b = a1.a() - a2.a();
        double c = a * a1.a() + b * a1.b();
        double a2v = b2.b() - b1.b();
        double b2v = b1.a() - b2.a();
        double c2 = a2v * b1.a() + b2v * b1.b();
        double det = a * b2v - a2v * b;
        if (bC.a(det) > 1e-7f) {
            result[0] = new com.belvovio.editor.internal.c.a.i.internal.dP.a(
                    (b2v * c - b * c2) / det,
                    (a * c2 - a2v * c) / det);
            return true;
        }
        result[0] = new com.belvovio.editor.internal.c.a.i.internal.dP.a(0.0, 0.0);
        return false;
    }

    /**
     * Same Cramer's-rule solve on raw coordinates, with the same 1e-7 parallel cutoff and the same
     * (0,0) fallback.
     */
    public static boolean a(double x1, double y1,
            double x2, double y2, double x3, double y3,
            double x4, double y4, com.belvovio.editor.internal.c.a.i.internal.dP.a[] result) {
        double a = y2 - y1;
        double b = x1 - x2;
        double c = a * x1 + b * y1;
        double a2 = y4 - y3;
        double b2 = x3 - x4;
        double c2 = a2 * x3 + b2 * y3;
        double det = a * b2 - a2 * b;
        if (bC.a(det) > 1e-7f) {
            result[0] = new com.belvovio.editor.internal.c.a.i.internal.dP.a(
                    (b2 * c - b * c2) / det,
                    (a * c2 - a2 * c) / det);
            return true;
        }
        result[0] = new com.belvovio.editor.internal.c.a.i.internal.dP.a(0.0, 0.0);
        return false;
    }

    /**
     * Cross product of b-a and c-a; for (0,0), (1,0), (0,1) it is 1·1 - 0·0 = 1, and swapping b
     * and c flips the sign.
     */
    public static double a(com.belvovio.editor.internal.c.a.i.internal.dP.a a,
            com.belvovio.editor.internal.c.a.i.internal.dP.a b,
            com.belvovio.editor.internal.c.a.i.internal.dP.a c) {
        return (b.a() - a.a()) * (c.b() - a.b())
                - (b.b() - a.b()) * (c.a() - a.a());
    }

    public static double a(double x1, double y1,
            double x2, double y2, double x3, double y3) {
        return (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1);
    }

    public static double a(com.belvovio.editor.internal.c.a.i.internal.dP.a a,
            com.belvovio.editor.internal.c.a.i.internal.dP.a b) {
        return bC.s(
                (a.a() - b.a()) * (a.a() - b.a())
                        + (a.b() - b.b()) * (a.b() - b.b()));
    }

    public static double b(double x0, double y0,
            double x1, double y1, double x2, double y2) {
        return bC.a(
                c(x0, y0, x1, y1, x2, y2));
    }

    /**
     * The numerator's sign depends on which side of the line through the last two points (x0,y0)
     * lies; for (0,1) against (0,0)-(2,0) it is -2, divided by bC.s(4).
     */
    public static double c(double x0, double y0,
            double x1, double y1, double x2, double y2) {
        return (x0 * (y2 - y1) - y0 * (x2 - x1)
                + x2 * y1 - y2 * x1)
                / bC.s(
                        (x1 - x2) * (x1 - x2)
                                + (y1 - y2) * (y1 - y2));
    }

    /**
     * x must hold at least one entry, since x[0] is read before the loop, and y must be at least
     * as long as x.
     */
    public static double a(double[] x, double[] y,
            double col1X1, double col1Y1, double col1X2, double col1Y2) {
        double d = b(x[0], y[0], col1X1, col1Y1,
                col1X2, col1Y2);
        for (int k = 1; k < x.length; k++) {
            double d2 = b(x[k], y[k], col1X1, col1Y1,
                    col1X2, col1Y2);
            if (d2 < d) {
                d = d2;
            }
        }
        return d;
    }

    /**
     * Uses a = p1.y - p2.y and b = p2.x - p1.x, so for p1 (0,0) and p2 (1,1) the slope is -1. Only
     * when both differences fall below Double.MIN_VALUE is the slope set to 0 instead of dividing.
     */
    public static float b(com.belvovio.editor.internal.c.a.i.internal.dP.a p1,
            com.belvovio.editor.internal.c.a.i.internal.dP.a p2) {
        double a = p1.b() - p2.b();
        double b = p2.a() - p1.a();
        double slope;
        if (bC.a(a) < Double.MIN_VALUE
                && bC.a(b) < Double.MIN_VALUE) {
            slope = 0.0;
        } else {
            slope = a / b;
        }
        float angle = a(bC.o(slope));
        // When aa.b holds for the slope, the angle is set to -90 in place of the value converted
        // from bC.o.
        if (aa.b(slope)) {
            angle = -90.0f;
        }
        return angle;
    }

    private b() {}
}
