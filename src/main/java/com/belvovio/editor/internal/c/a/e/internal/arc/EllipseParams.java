/*
 * Derives the rotation and semi-axes of an ellipse from the conic that Conic.fromTransform builds
 * from cantoX and a transform. The rotation is found first because the squared-term coefficients
 * are re-expressed in the rotated axes before the radii are taken.
 */
package com.belvovio.editor.internal.c.a.e.internal.arc;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;

import java.awt.geom.AffineTransform;

public class EllipseParams {

    public final double rotation;
    public final double radiusY, radiusX;

    public EllipseParams(float cantoX, AffineTransform transform) {
        Conic transformComponents = Conic.fromTransform(cantoX, transform);
        rotation = computeRotation(transformComponents);

        // coefficients of the squared terms in the axes turned by the rotation
        double cosR = Math.cos(rotation);
        double sinR = Math.sin(rotation);
        double Aac = transformComponents.quadA * cosR * cosR + transformComponents.quadB * cosR * sinR + transformComponents.quadC * sinR * sinR;
        double Abc = transformComponents.quadA * sinR * sinR - transformComponents.quadB * cosR * sinR + transformComponents.quadC * cosR * cosR;

        double Rc = -transformComponents.constant;

        // semi-axes of the ellipse
        radiusX = Math.sqrt(-4 * Rc * Aac * Abc / (4 * Aac * Abc * Abc));
        radiusY = Math.sqrt(-4 * Rc * Aac * Abc / (4 * Aac * Aac * Abc));
    }

    private double computeRotation(Conic transformComponents) {
        // half of the angle whose tangent is xy / (xx - yy), normalized
        double rotation = normalizeAngle(Math.atan2(transformComponents.quadB, transformComponents.quadA - transformComponents.quadC) / 2);

        return Math.PI / 2 - rotation;
    }

    /**
     * Example: -0.5 becomes about 5.78 and then 0.5, and 0 maps to 2π, so inputs in [-2π, 2π) land
     * in (0, 2π].
     */
    public double normalizeAngle(double angle) {
        if (angle < 0)
            angle += 2 * Math.PI;

        // anti-clockwise -> clockwise
        return 2 * Math.PI - angle;
    }
}
