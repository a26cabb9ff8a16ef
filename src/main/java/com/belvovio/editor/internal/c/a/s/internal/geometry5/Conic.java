/*
 * Holds the implicit quadratic quadA·x² + quadB·xy + quadC·y² = constant of the ellipse that a
 * circle of radius rx, centred at the origin, becomes under a 2×2 linear map. Translation is
 * ignored. fromTransform and fromCoefficients fill the four public fields, and every other method
 * reads them. intersectLine checks Line2's horizontal and vertical tests to choose a special-case
 * solver before solving the general quadratic.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry5;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.awt.geom.AffineTransform;

/**
 * Conic elipsoid helper class
 */
public class Conic {
    public float quadA;
    public float quadB;
    public float quadC;
    public float constant;

    public static Conic fromTransform(float rx, AffineTransform tf) {
        if (tf == null)
            tf = new AffineTransform();
        return fromCoefficients(rx, (float) tf.getScaleX(), (float) tf.getShearX(), (float) tf.getShearY(), (float) tf.getScaleY());
    }

    /**
     * The form is the adjugate of M·Mᵀ for M = [[a, b], [c, d]], and the constant is rx² times
     * det(M)². For the identity with rx = 2, this gives quadA = 1, quadB = 0, quadC = 1 and
     * constant = 4, which is x² + y² = 4.
     */
    public static Conic fromCoefficients(float rx, float a, float b, float c, float d) {
        float t = a * a + b * b;
        float z = a * c + b * d;
        float w = c * a + d * b;
        float x = c * c + d * d;
        rx = rx * rx;
        float dt = t * x - z * w;
        Conic e = new Conic();
        e.quadA = x;
        e.quadB = -w - z;
        e.quadC = t;
        e.constant = rx * dt;
        return e;
    }

    /**
     * Returns the two opposite points (x1, y1, x2, y2) where the tangent is parallel to the
     * direction (x, y). For x² + y² = 4 and direction (1, 0), the result is {0, 2, 0, -2}, the top
     * and bottom of the circle.
     */
    public float[] solveForPoints(float x, float y) {
        float tan;
        float va;
        float vb;
        float vc;
        if (x != 0) {
            vc = y / x;
            tan = -(2 * this.quadC * vc + this.quadB) / (2 * this.quadA + this.quadB * vc);
        } else {
            // For a vertical direction, the points satisfy quadB·x + 2·quadC·y = 0, where the
            // gradient has no y component. Substituting into the conic gives this value for the
            // squared scale.
            va = this.constant / (4 * this.quadA * this.quadC * this.quadC - this.quadB * this.quadB * this.quadC);
            vb = this.quadB * (float) Math.sqrt(va);
            vc = -2.0f * this.quadC * vb / this.quadB;
            return new float[]{vc, vb, -vc, -vb};
        }
        // The point is taken as (tan·s, s), and plugging it into the conic gives s² = va.
        va = this.constant / (this.quadA * tan * tan + this.quadB * tan + this.quadC);
        vb = (float) Math.sqrt(va) * tan;
        vc = (float) Math.sqrt(va);
        return new float[]{vb, vc, -vb, -vc};
    }

    public PointF2[] intersectLine(Line2 line) {
        if (line.isHorizontal())
            return intersectHorizontal(line);
        if (line.isVertical())
            return intersectVertical(line);

        //  substitute x from the line equation into the conic and solve the quadratic in y
        float y22 = this.quadA * line.coefB * line.coefB
                - this.quadB * line.coefA * line.coefB
                + this.quadC * line.coefA * line.coefA;
        float y1 = 2.0f * this.quadA * line.coefB * line.coefC
                - this.quadB * line.coefA * line.coefC;
        float y0 = this.quadA * line.coefC * line.coefC - this.constant * line.coefA * line.coefA;
        float dis = y1 * y1 - 4.0f * y22 * y0;
        // Returns null when the line misses the ellipse; callers must check. A tangent line yields
        // two identical points.
        if (dis < 0)
            return null;
        float dis5 = ((float) Math.sqrt(dis));
        float py1 = (-y1 + dis5) / (2.0f * y22);
        float px1 = (-line.coefB * py1 - line.coefC) / line.coefA;
        float py2 = (-y1 - dis5) / (2.0f * y22);
        float px2 = (-line.coefB * py2 - line.coefC) / line.coefA;
        return new PointF2[]{new PointF2(px1, py1),
                new PointF2(px2, py2)};
    }

    /**
     * Used when coefA is near zero: y is fixed at -coefC/coefB, leaving a quadratic in x.
     */
    private PointF2[] intersectHorizontal(Line2 line) {
        float y = -line.coefC / line.coefB;
        float a2 = this.quadA;
        float b1 = this.quadB * y;
        float c2 = this.quadC * (y * y) - this.constant;
        float dis = b1 * b1 - 4.0f * a2 * c2;
        if (dis < 0)
            return null;
        float dis2 = (float) Math.sqrt(dis);
        return new PointF2[]
                {
                        new PointF2((-b1 + dis2) / (2.0f * a2),
                                y),
                        new PointF2((-b1 - dis2) / (2.0f * a2),
                                y)
                };
    }

    /**
     * The mirror of intersectHorizontal: x is fixed at -coefC/coefA, and the quadratic is solved
     * for y.
     */
    private PointF2[] intersectVertical(Line2 line) {
        float x = -line.coefC / line.coefA;
        float a2 = this.quadC;
        float b1 = this.quadB * x;
        float c2 = this.quadA * (x * x) - this.constant;
        float dis = b1 * b1 - 4.0f * a2 * c2;
        if (dis < 0)
            return null;
        float dis2 = (float) Math.sqrt(dis);
        return new PointF2[]
                {
                        new PointF2(x, (-b1 + dis2) / (2.0f * a2)),
                        new PointF2(x, (-b1 - dis2) / (2.0f * a2))
                };
    }
}
