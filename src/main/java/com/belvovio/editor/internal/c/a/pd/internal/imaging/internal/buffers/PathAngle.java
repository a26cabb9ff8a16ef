/*
 * Builds a matrix that rotates about origin by the angle of the line from origin to direction;
 * reference only has to lie apart from origin.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public final class PathAngle {
    private PathAngle() {
    }

    public static Matrix2 computeAngle(PointF2 origin, PointF2 direction, PointF2 reference) {
        Matrix2 matrix = new Matrix2();
        // A direction level with origin and to its right means angle 0, so the matrix is returned
        // without rotation.
        if (origin.getX() < direction.getX() && origin.getY() == direction.getY()) {
            return matrix;
        }

        double directionDistance = GeometryUtils.distance(origin, direction);
        double referenceDistance = GeometryUtils.distance(origin, reference);
        if (directionDistance > 0 && referenceDistance > 0) {
            // asin only yields -90..90 degrees, so for a direction left of origin the angle
            // becomes π - angle. Example: origin (0,0) and direction (-1,0) give asin(0) = 0, then
            // π, a 180-degree rotation.
            double angle = ExtendedMath.asin((direction.getY() - origin.getY()) / directionDistance);
            if (direction.getX() < origin.getX()) {
                angle = 3.141592653589793238462643 - angle;
            }

            matrix.rotate((float) GeometryUtils.toDegrees(angle), PointUtils.toPoint(origin));
            return matrix;
        }

        // Reached when either distance is 0; no rotation is applied.
        return matrix;
    }
}
