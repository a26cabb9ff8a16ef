/*
 * Represents a line as coefA·x + coefB·y + coefC = 0, built either from the coefficients or from
 * two points. Only the two-point constructor fills the bounding fields and length; the coefficient
 * constructor leaves them at 0. Conic reads the coefficients and the horizontal and vertical tests
 * to intersect lines with ellipses.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry5;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.PathPointUtils;

/**
 * Internal class, entity of a line of format Ax + By + C = 0
 */
public class Line2 {
    public float coefA;
    public float coefB;
    public float coefC;

    //  boundaries
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;
    public double length;

    public Line2(float lineA, float lineB, float lineC) {
        coefA = lineA;
        coefB = lineB;
        coefC = lineC;
    }

    /**
     * For points (0,0) and (2,2), this gives A = -2, B = 2, C = 0, which is the line y = x. The
     * length is stored as the distance divided by 1000.
     */
    public Line2(PointF2 from, PointF2 to) {
        coefA = from.getY() - to.getY();
        coefB = to.getX() - from.getX();
        coefC = from.getX() * to.getY() - to.getX() * from.getY();
        length = PathPointUtils.distance(from, to) / 1000.0D;
        minX = Math.min(from.getX(), to.getX());
        minY = Math.min(from.getY(), to.getY());
        maxX = Math.max(from.getX(), to.getX());
        maxY = Math.max(from.getY(), to.getY());
    }

    /**
     * Keeps A and B and sets C to -(A·px + B·py), so that pt satisfies the new equation.
     */
    public static Line2 parallelThrough(Line2 line, PointF2 pt) {
        float a = line.coefA;
        float b = line.coefB;
        float c = a * -pt.getX() + b * -pt.getY();
        return new Line2(a, b, c);
    }

    public PointF2 intersect(Line2 line) {
        return intersectWithEpsilon(line, 0);
    }

    /**
     * Solves with Cramer's rule, returning null when the determinant's magnitude is at most
     * epsilon. For y = x (-2, 2, 0) and x + y - 2 = 0, the divider is -4 and the result is (1, 1).
     */
    public PointF2 intersectWithEpsilon(Line2 line, float epsilon) {
        float divider = coefA * line.coefB - line.coefA * coefB;
        if (Math.abs(divider) <= epsilon)
            return null;
        float x = -(coefC * line.coefB - line.coefC * coefB) / divider;
        float y = -(coefA * line.coefC - line.coefA * coefC) / divider;
        return new PointF2(x, y);
    }

    /**
     * Uses exact float comparison; coefficient ratios are compared only when all four coefficients
     * are non-zero.
     */
    public boolean isParallelTo(Line2 line) {
        if (coefA == 0 || line.coefA == 0) {
            return (coefA == line.coefA);
        }
        if (coefB == 0 || line.coefB == 0) {
            return (coefB == line.coefB);
        }
        return (coefA / line.coefA == coefB / line.coefB);
    }

    /**
     * The 0.0001 tolerance applies to the raw coefficient and is not scaled by the line's other
     * coefficients.
     */
    public boolean isVertical() {
        return Math.abs(coefB) < 0.0001f;
    }

    public boolean isHorizontal() {
        return Math.abs(coefA) < 0.0001f;
    }

    /**
     * Returns 0 for vertical lines, where y is not a function of x.
     */
    public float getYAt(float x) {
        if (isVertical())
            return 0;
        return -coefA / coefB * x + -coefC / coefB;
    }
}
