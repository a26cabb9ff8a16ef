package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Matrix helpers of the geometry3 Matrix2 and the gradient brush that transforms with it.
 */
public final class MatrixHelper {

    private static final double EPSILON = 0.00001;

    private MatrixHelper() {
    }

    /**
     * True when the matrix maps every point onto itself.
     */
    public static boolean isIdentityMatrix(Matrix2 matrix) {
        return matrix.getTransform().isIdentity();
    }

    /**
     * True when the value is within 0.00001 of zero; NaN and infinities are not near zero.
     */
    public static boolean isNearZero(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value) && Math.abs(value) < EPSILON;
    }

    /**
     * Maps each point through the transform, in place.
     */
    public static void transformPoints(AffineTransform transform, Point2D[] points) {
        transform.transform(points, 0, points, 0, points.length);
    }
    /**
     * The scale along each axis: the lengths of the transformed unit vectors (m11, m12) and
     * (m21, m22). A rotation leaves both at 1.
     */
    public static float[] getScaleFactors(Matrix2 matrix) {
        AffineTransform t = matrix.getTransform();
        float scaleX = (float) Math.sqrt(t.getScaleX() * t.getScaleX() + t.getShearY() * t.getShearY());
        float scaleY = (float) Math.sqrt(t.getShearX() * t.getShearX() + t.getScaleY() * t.getScaleY());
        return new float[]{scaleX, scaleY};
    }

    /**
     * True when the matrix flattens the plane: its determinant is within 0.00001 of zero.
     */
    public static boolean isDegenerate(Matrix2 matrix) {
        return isNearZero(matrix.getTransform().getDeterminant());
    }

    /**
     * The six elements m11, m12, m21, m22, dx, dy.
     */
    public static float[] getMatrixValues(Matrix2 matrix) {
        return matrix.getMatrix();
    }
}
