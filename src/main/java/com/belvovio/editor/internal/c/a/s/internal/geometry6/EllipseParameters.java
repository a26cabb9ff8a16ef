/*
 * Derives the two radii and the rotation angle of the ellipse described by the conic that
 * Conic.fromTransform builds from a stroke width and an affine transform.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry6;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;

import java.awt.geom.AffineTransform;

public class EllipseParameters {

    public final double radiusX;

    public final double radiusY;

    public final double rotation;

    public EllipseParameters(float strokeWidth, AffineTransform affineTransform) {
        Conic conic = Conic.fromTransform(strokeWidth, affineTransform);

        this.rotation = computeRotation(conic);

        final double rotationCos = Math.cos(rotation);
        final double rotationSin = Math.sin(rotation);
        // Conic coefficients re-expressed along the rotated axes; both must be non-zero for the
        // radii below.
        final double intermediate1 = conic.quadA * rotationCos * rotationCos + conic.quadB * rotationCos * rotationSin
                + conic.quadC * rotationSin * rotationSin;
        final double intermediate2 = conic.quadA * rotationSin * rotationSin - conic.quadB * rotationCos * rotationSin
                + conic.quadC * rotationCos * rotationCos;
        final double constant = -conic.constant;

        // The expression reduces to sqrt(-constant / intermediate2), and the next one to
        // sqrt(-constant / intermediate1).
        this.radiusX = Math.sqrt((-4d) * constant * intermediate1 * intermediate2 / (4d * intermediate1 * intermediate2 * intermediate2));
        this.radiusY = Math.sqrt((-4d) * constant * intermediate1 * intermediate2 / (4d * intermediate1 * intermediate1 * intermediate2));
    }

    private double computeRotation(Conic conic) {
        double r = Math.atan2(conic.quadB, (conic.quadA - conic.quadC)) / 2d;
        r = normalizeAngle(r);
        return (Math.PI / 2D) - r;
    }

    /**
     * Returns -a for negative input and 2π - a otherwise; e.g. -0.5 gives 0.5 and 0.3 gives 2π -
     * 0.3.
     */
    public double normalizeAngle(double a) {
        if (a < 0) {
            a += 2 * Math.PI;
        }
        return (2 * Math.PI) - a;
    }

}
