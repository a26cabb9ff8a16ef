package com.belvovio.editor.internal.c.a.i.internal.geometry3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;

/**
 * Static geometry helpers: line/rectangle intersections, cubic-curve
 * root solving and floating-point comparison predicates.
 */
public final class Geometry
{
    /**
     * Determines whether a line intersects at least one side of the passed rectangle.
     * 
     * @param rect The passed rectangle.
     * @param x1 The x-coordinate of the line's first point.
     * @param y1 The y-coordinate of the line's first point.
     * @param x2 The x-coordinate of the line's second point.
     * @param y2 The y-coordinate of the line's second point.
     */
    public static boolean lineCrossesRectangle(RectangleF rect, double x1, double y1, double x2, double y2)
    {
        PointF unused = new PointF();
		// Edges are tested in the order top, right, bottom, left, and the search stops at the
		// first one crossed. The intersection point itself is discarded. A segment lying wholly
		// inside the rectangle crosses no edge and gives false.
		double rx2 = rect.getX() + rect.getWidth();
        double ry2 = rect.getY() + rect.getHeight();
        PointF[] result = new PointF[] { unused };
		boolean crossesTop = findSegmentIntersection(rect.getX(), rect.getY(), rx2, rect.getY(), x1, y1, x2, y2, result);
        result[0].CloneTo(unused);
		if (crossesTop)
        {
			return true;
        }
        
    	result[0] = unused;
		boolean crossesRight = findSegmentIntersection(rx2, rect.getY(), rx2, ry2, x1, y1, x2, y2, result);
        result[0].CloneTo(unused);
		if (crossesRight)
        {
			return true;
        }
        
    	result[0] = unused;
		boolean crossesBottom = findSegmentIntersection(rx2, ry2, rect.getX(), ry2, x1, y1, x2, y2, result);
        result[0].CloneTo(unused);
		if (crossesBottom)
        {
			return true;
        }
        
    	result[0] = unused;
		boolean crossesLeft = findSegmentIntersection(rect.getX(), ry2, rect.getX(), rect.getY(), x1, y1, x2, y2, result);
    	result[0].CloneTo(unused);
		return crossesLeft;
    }

    /**
     * Finds the intersection point of the linear line segments.
     * 
     * @param x1 The x-coordinate of the first segment's first point.
     * @param y1 The y-coordinate of the first segment's first point.
     * @param x2 The x-coordinate of the first segment's second point.
     * @param y2 The y-coordinate of the first segment's second point.
     * @param x3 The x-coordinate of the second segment's first point.
     * @param y3 The y-coordinate of the second segment's first point.
     * @param x4 The x-coordinate of the second segment's second point.
     * @param y4 The y-coordinate of the second segment's second point.
     * @param result The result PointF.
     * @return The boolean value representing whether an intersection point was found.
     */
    public static boolean findSegmentIntersection(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, PointF[] result)
    {
        return findSegmentIntersection(x1, y1, x2, y2, x3, y3, x4, y4, result, false);
    }

    /**
     * Finds the intersection point of the linear line segments.
     * 
     * @param x1 The x-coordinate of the first segment's first point.
     * @param y1 The y-coordinate of the first segment's first point.
     * @param x2 The x-coordinate of the first segment's second point.
     * @param y2 The y-coordinate of the first segment's second point.
     * @param x3 The x-coordinate of the second segment's first point.
     * @param y3 The y-coordinate of the second segment's first point.
     * @param x4 The x-coordinate of the second segment's second point.
     * @param y4 The y-coordinate of the second segment's second point.
     * @param result The result PointF.
     * @param isCollinearOverlapping Determines whether to consider collinear/overlapping segments as intersected.
     * @return The boolean value representing whether an intersection point was found.
     */
    public static boolean findSegmentIntersection(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, PointF[] result, boolean isCollinearOverlapping)
    {
        Point nullPoint = Point.getEmpty();
        // result[0] is reset to the empty point first, so on every false return the caller sees
        // that point rather than a value left from an earlier call.
        Point.to_PointF(nullPoint).CloneTo(result[0]);
        double x12 = x2 - x1;
        double y12 = y2 - y1;
        double x34 = x4 - x3;
        double y34 = y4 - y3;

        // Determinant.
        double det = (x12 * y34) - (y12 * x34);

        // Check collinearity.
        double diffX = x3 - x1;
        double diffY = y3 - y1;

        double numerA = (x12 * diffY) - (y12 * diffX);

        // Double.MIN_VALUE is the smallest positive double, so these tests hold only when det or
        // numerA is exactly zero. Nearly parallel segments still go on to the division below.
        boolean isZero = MathUtils.abs(det) < Double.MIN_VALUE;
        boolean isZeroA = MathUtils.abs(numerA) < Double.MIN_VALUE;

        // Concurrent check.
        if (isZero && isZeroA)
        {
            if (isCollinearOverlapping)
            {
                // Check if line caps touch.
                double u1 = ((x3 - x1) * x12) + ((y3 - y1) * y12);
                // u1 is the projection of (x3, y3) onto the first segment, scaled by its squared
                // length u2. 0 <= u1 <= u2 means that point lies within the first segment. u3 and
                // u4 test (x1, y1) against the second segment the same way.
                double u2 = (x12 * x12) + (y12 * y12);
                double u3 = ((x1 - x3) * x34) + ((y1 - y3) * y34);
                double u4 = (x34 * x34) + (y34 * y34);

                return (u1 >= 0L && u1 <= u2) || (u3 >= 0L && u3 <= u4);
            }

            // Lines are just incident, so no intersection to return.
            return false;
        }

        // Check for parallel lines.
        if (isZero)
        {
            return false;
        }

        // lambda1 is the position along the first segment and lambda2 the position along the
        // second, each as a fraction of that segment's length. The point lies on both segments
        // only when each is within [0, 1], ends included, so touching endpoints count.
        double lambda1 = ((diffX * y34) - (diffY * x34)) / det;
        double lambda2 = numerA / det;

        if (!((lambda1 >= 0) && (lambda1 <= 1) && (lambda2 >= 0) && (lambda2 <= 1)))
        {
            return false;
        }

        result[0] = new PointF((float) (x1 + (lambda1 * x12)), (float) (y1 + (lambda1 * y12)));
        return true;
    }

    /**
     * Finds the intersection point of cubic bezier curve and line segment.
     * 
     * @param x The cubic coefficients of the curve's x-coordinate.
     * @param y The cubic coefficients of the curve's y-coordinate.
     * @param x1 The x-coordinate of the line segment's first point.
     * @param y1 The y-coordinate of the line segment's first point.
     * @param x2 The x-coordinate of the line segment's second point.
     * @param y2 The y-coordinate of the line segment's second point.
     * @return The intersection points keyed by the curve parameter.
     */
    public static SortedList<Double, PointF> intersectCurveWithLine(double[] x, double[] y, double x1, double y1, double x2, double y2)
    {
        // This is the implicit form A*x + B*y + C = 0 of the line through both points. Putting in
        // (x1, y1) gives (y1 - y2)*x1 + (x2 - x1)*y1 + C = 0.
        double A = y1 - y2;
        double B = x2 - x1;
        double C = (x1 * (y2 - y1)) - (y1 * (x2 - x1));

        double[] bx = new double[4];
        bx[0] = A * x[0] + B * y[0];
        bx[1] = A * x[1] + B * y[1];
        bx[2] = A * x[2] + B * y[2];
        // Substituting the curve polynomials into the line equation gives one cubic in t. C joins
        // only the constant term, because x[3] and y[3] are the constant coefficients.
        bx[3] = A * x[3] + B * y[3] + C;

        // Roots that solveCubic marks as non-real are -1, so they fail the range test below. A
        // degenerate cubic can return fewer than three entries.
        double[] r = solveCubic(bx);
        SortedList<Double, PointF> result = new SortedList<Double, PointF>();

        for (int i = 0; i < r.length; i++)
        {
            // Rounding to 14 decimals lets roots a hair outside [0, 1], such as
            // 1.0000000000000002, count as curve ends.
            double t = MathUtils.round(r[i], 14);
            if (t < 0 || t > 1.0 || DoubleParser.isNaN(t))
            {
                continue; // Ignore roots outside the curve.
            }

            double t2 = t * t;
            double t3 = t2 * t;
            double cx = x[0] * t3 + x[1] * t2 + x[2] * t + x[3];
            double cy = y[0] * t3 + y[1] * t2 + y[2] * t + y[3];

            double u;
            // u is the position on the line segment. The x-difference is used unless the segment
            // is vertical.
            if ((x2 - x1) != 0)
            {
                u = (cx - x1) / (x2 - x1);
            }
            else
            {
                u = (cy - y1) / (y2 - y1);
            }

            if (u < 0 || u > 1.0)
            {
                continue; // Ignore segments outside the line.
            }

            result.addItem(t, new PointF((float) cx, (float) cy));
        }

        return result;
    }

    /**
     * Converts the four Bezier control values of one coordinate into power-basis coefficients for
     * t^3, t^2, t and 1, the layout that intersectCurveWithLine and solveCubic expect. Example: 0,
     * 1, 2, 3 gives [0, 0, 3, 0], that is 3t.
     */
    public static double[] cubicCoefficients(double a, double b, double c, double d)
    {
        double[] a_b_c_d = new double[4];
        a_b_c_d[3 - 3] = -a + 3 * b + -3 * c + d;
        a_b_c_d[3 - 2] = 3 * a - 6 * b + 3 * c;
        a_b_c_d[3 - 1] = -3 * a + 3 * b;
        a_b_c_d[3 - 0] = a;
        return a_b_c_d;
    }

    /**
     * Solve the cubic equation: a[0]*x^3 + a[1]*x^2 + a[2]*x + a[3] == 0.
     * The order of the roots is undefined.
     * 
     * @param a An array of 4 elements. Any of the elements can be 0.0. 
     * @return The roots found; entries without a real root are set to -1.
     */
    public static double[] solveCubic(double[] a)
    {
        double a0 = a[0];
        double a1 = a[1];
        double a2 = a[2];
        double a3 = a[3];

        // A zero leading coefficient falls back to the quadratic, so the result may hold zero, one
        // or two roots instead of three.
        if (a0 == 0.0)
        {
            return solveQuadratic(a1, a2, a3);
        }

        double a1d_a0 = a1 / a0;
        double a2d_a0 = a2 / a0;
        double a3d_a0 = a3 / a0;

        // Cardano's method on the cubic normalised by a0. q3 + r2 >= 0 means one real root (or
        // repeated roots). Otherwise all three roots are real and are found by the trigonometric
        // form.
        double q = (3.0 * a2d_a0 - a1d_a0 * a1d_a0) / 9.0;
        double r = (9.0 * a1d_a0 * a2d_a0 - 27.0 * a3d_a0 - 2.0 * (a1d_a0 * a1d_a0 * a1d_a0)) / 54.0;

        double q3 = (q * q * q);
        double r2 = r * r;

        boolean realRoots = (q3 + r2) >= 0.0;

        double[] roots = new double[3];
        if (realRoots)
        {
            double tempSqrt = Math.sqrt(q3 + r2);
            double tempLog1 = MathUtils.sign(r + tempSqrt);
            double tempLog2 = MathUtils.pow(MathUtils.abs(r + tempSqrt), 1.0 / 3.0);
            // Power y = 1/3.
            double tempLog1y_onehalf = tempLog1 * tempLog2;

            double tempLog3 = MathUtils.sign(r - tempSqrt);
            double tempLog4 = MathUtils.pow(MathUtils.abs(r - tempSqrt), 1.0 / 3.0);
            // Power y = 1/3.
            double tempLog3y_onehalf = tempLog3 * tempLog4;

            roots[0] = -a1d_a0 / 3.0 + (tempLog1y_onehalf + tempLog3y_onehalf);
            roots[1] = -a1d_a0 / 3.0 - (tempLog1y_onehalf + tempLog3y_onehalf) / 2.0;
            roots[2] = roots[1];

            // A nonzero value here is the imaginary part of the other two roots. Those roots are
            // then marked -1, which is outside any [0, 1] parameter range.
            if (MathUtils.sqrt(3.0) * (tempLog1y_onehalf - tempLog3y_onehalf) / 2.0 != 0)
            {
                roots[1] = -1;
                roots[2] = -1;
            }
        }
        else
        {
            double theta;
            double tempLog1 = MathUtils.pow(q, 3.0);
            double tempSqrt = MathUtils.sqrt(-tempLog1);
            // q is negative in this branch, so -q^3 is positive and the acos argument r /
            // sqrt(-q^3) lies in [-1, 1] up to rounding.
            double tempR_by_tempR3 = r / tempSqrt;
            theta = Math.acos(tempR_by_tempR3);

            tempSqrt = Math.sqrt(-q);
            roots[0] = 2.0 * tempSqrt * Math.cos(theta / 3.0) - a1d_a0 / 3.0;
            roots[1] = 2.0 * tempSqrt * Math.cos((theta + 2.0 * Math.PI) / 3.0) - a1d_a0 / 3.0;
            roots[2] = 2.0 * tempSqrt * Math.cos((theta + 4.0 * Math.PI) / 3.0) - a1d_a0 / 3.0;
        }
        return roots;
    }

    /**
     * Solve the quadratic equation: a*x^2 + b*x + c == 0.
     * @return Only the real roots are return. The number of elements in the output equals the number of real roots found.
     */
    public static double[] solveQuadratic(double a, double b, double c)
    {
        if (a == 0.0)
        {
            return solveLinear(b, c);
        }

        double discrim = b * b - 4 * a * c;
        // Only an exactly zero discriminant yields a single root. Two roots come back as (-b -
        // sqrt) then (-b + sqrt), in ascending order when a > 0.
        if (discrim == 0.0)
        {
            double r = -b / (2 * a);
            return new double[] { r };
        }

        if (discrim > 0.0)
        {
            double sqrt_criminal = Math.sqrt(discrim);
            double r0 = (-b - sqrt_criminal) / (2 * a);
            double r1 = (-b + sqrt_criminal) / (2 * a);
            return new double[] { r0, r1 };
        }
        else
        {
            return new double[0];
        }
    }

    /**
     * Solve linear equation: a*x+b == 0. The root is returned only if it lies within [0, 1].
     */
    public static double[] solveLinear(double a, double b)
    {
        // Unlike the quadratic and cubic cases, this drops roots outside [0, 1]. a == 0 yields no
        // root even when b is also zero.
        if (a == 0.0)
        {
            return ArrayReverser.EMPTY_DOUBLES;
        }

        double r = -b / a;
        if (r < 0.0 || r > 1.0)
        {
            return ArrayReverser.EMPTY_DOUBLES;
        }

        return new double[] { r };
    }

    /**
     * Returns the point at fraction f along (x1, y1)-(x2, y2), moved by offset at right angles to
     * the segment. Example: (0, 0)-(10, 0), f = 0.5, offset = 2 gives angle = atan2(0, -10) + PI/2
     * = 3*PI/2, so the result is (5, -2).
     */
    public static PointF offsetPointFromLine(double x1, double y1, double x2, double y2, double f, double offset)
    {
        double PointFx = x1 + (x2 - x1) * f;
        double PointFy = y1 + (y2 - y1) * f;
        double a = y1 - y2;
        double b = x1 - x2;
        double angle = Math.atan2(a, b) + Math.PI / 2.0;
        return new PointF((float) (PointFx + Math.cos(angle) * offset), (float) (PointFy + Math.sin(angle) * offset));
    }

    /**
     * Compares the given two doubles and check if they are same.
     */
    public static boolean isNearlyEqual(double left, double right)
    {
        // With Double.MIN_VALUE as epsilon this is true only when the difference is exactly zero.
        // NaN operands always give false.
        return isEqualWithin(left, right, Double.MIN_VALUE);
    }

    /**
     * Compares the given two doubles and check if they are equal within the specified epsilon value.
     */
    public static boolean isEqualWithin(double left, double right, double eps)
    {
        return MathUtils.abs(left - right) < eps;
    }
}
