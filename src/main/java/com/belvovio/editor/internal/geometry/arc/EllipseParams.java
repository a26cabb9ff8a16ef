package com.belvovio.editor.internal.geometry.arc;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;

import java.awt.geom.AffineTransform;

/**
 * Compute reasonable ellipse bounds from the transformed circle
 */
public class EllipseParams {

    /**
     * Arc ellipse rotation angle
     */
    public final double rotation;

    /**
     * Arc ellipse semi-minor axis
     */
    public final double semiMinor;

    /**
     * Arc ellipse semi-major axis
     */
    public final double semiMajor;

    /**
     * Build ellipse parameters
     *
     * @param radius Initial circle radius
     * @param t      Transformation matrix that maps initial circle
     */
    public EllipseParams(float radius, AffineTransform t) {

        Conic m = Conic.fromTransform(radius, t);
        rotation = computeRotation(m);

        double cs = Math.cos(rotation);
        double ss = Math.sin(rotation);
        double a = m.quadA;
        double b = m.quadB;
        double c = m.quadC;
        double d = -m.constant;
        // These are the conic coefficients after rotating by rotation. rotation differs from
        // atan2(b, a - c) / 2 by a multiple of PI/2, so the xy term is zero in this frame.
        double rotatedA = a * cs * cs + b * cs * ss + c * ss * ss;
        double rotatedC = a * ss * ss - b * cs * ss + c * cs * cs;
        // Both expressions reduce to sqrt(-d / rotatedC) and sqrt(-d / rotatedA). For example, d =
        // -4 with rotatedC = 1 gives 2.
        semiMajor = Math.sqrt(((-4.0d * d) * rotatedA * rotatedC) / ((4.0d * rotatedA * rotatedC * rotatedC)));
        semiMinor = Math.sqrt(((-4.0d * d) * rotatedA * rotatedC) / ((4.0d * rotatedA * rotatedA * rotatedC)));
    }

    /**
     * Compute ellipse rotation angle
     */
    private double computeRotation(Conic m) {
        return Math.PI / 2 - normalizeAngle(Math.atan2(m.quadB, m.quadA - m.quadC) / 2);
    }

    /**
     * Convert angle to the opposite direction within (0; 2*PI]
     *
     * @param a Angle value
     */
    public double normalizeAngle(double a) {
        // Example: -PI/2 becomes 3*PI/2 and returns PI/2, and 0 returns 2*PI. Inputs in [-2*PI,
        // 2*PI) land in (0, 2*PI].
        if (a < 0) {
            a += 2 * Math.PI;
        }
        return 2 * Math.PI - a;
    }
}
