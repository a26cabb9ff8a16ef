/*
 * Derives an ellipse's rotation angle and two radii from the coefficients that Conic.fromTransform
 * yields for a flatness and AffineTransform, all fixed at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.pen;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;

import java.awt.geom.AffineTransform;

/*
 * Computes the rotation angle and radii of an ellipse given by its conic coefficients
 */
public class EllipseParams {
    public final double angle;
    public final double radiusX;
    public final double radiusY;

    public EllipseParams(float flatness, AffineTransform matrix) {

        Conic coeff = Conic.fromTransform(flatness, matrix);

        angle = computeAngle(coeff);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);

        // tmpA and tmpC are the x² and y² coefficients after rotating by angle, which makes the
        // radii sqrt(constant/tmpC) and sqrt(constant/tmpA). Example: quadA 1, quadB 0, quadC 4,
        // constant 4 give angle -π, tmpA 1, tmpC 4, radiusX 2, radiusY 1.
        double tmpA = coeff.quadA * cos * cos + coeff.quadB * cos * sin + coeff.quadC * sin * sin;

        double tmpC = coeff.quadA * sin * sin - coeff.quadB * cos * sin + coeff.quadC * cos * cos;


        radiusY = Math.sqrt(-4 * (-coeff.constant) * tmpA * tmpC / (4 * tmpA * tmpC * tmpC));
        radiusX = Math.sqrt(-4 * (-coeff.constant) * tmpA * tmpC / (4 * tmpA * tmpA * tmpC));
    }

    private double computeAngle(Conic coeff) {
        return (Math.PI / 2) - normalizeAngle(Math.atan2(coeff.quadB, coeff.quadA - coeff.quadC) / 2);
    }

    /**
     * Shifts a negative angle up by 2π, then returns 2π minus it: -0.5 gives 0.5, and 0.5 gives
     * 2π-0.5.
     */
    public double normalizeAngle(double angle) {
        double angleTemp = angle;
        if (angle < 0)
            angleTemp = angle + 2 * Math.PI;
        return 2 * Math.PI - angleTemp;
    }
}
