package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;

/**
 * Matrix helpers of the interpreter: a matrix operand is a six-element array
 * [m11 m12 m21 m22 dx dy].
 */
public final class TransformUtils {

    private TransformUtils() {
    }

    /**
     * A new six-element array holding the elements of the matrix.
     */
    public static PsArray toFloatList(Matrix2 matrix) {
        PsArray array = new PsArray(6);
        copyToFloatList(array, matrix);
        return array;
    }

    /**
     * Writes the six elements of the matrix into the first six items of the array.
     */
    public static void copyToFloatList(PsArray array, Matrix2 matrix) {
        float[] elements = matrix.getElements();
        for (int i = 0; i < 6; i++) {
            array.setItem(i, elements[i]);
        }
    }

    /**
     * A matrix from the first six numbers of the array.
     */
    public static Matrix2 buildTransformMatrix(PsArray array) {
        Float[] e = ValueConverter.convertArray(Float.class, array.toArray(Object.class), 0, 6);
        return new Matrix2(e[0], e[1], e[2], e[3], e[4], e[5]);
    }

    public static Matrix2 translation(float x, float y) {
        return new Matrix2(1, 0, 0, 1, x, y);
    }

    public static Matrix2 scaling(float x, float y) {
        return new Matrix2(x, 0, 0, y, 0, 0);
    }

    /**
     * A rotation by the angle in degrees.
     */
    public static Matrix2 rotation(float angle) {
        Matrix2 matrix = new Matrix2();
        matrix.rotate(angle);
        return matrix;
    }

    /**
     * A new matrix, the inverse of the given one, or null when it cannot be inverted.
     */
    public static Matrix2 invert(Matrix2 matrix) {
        if (!matrix.isInvertible()) {
            return null;
        }

        Matrix2 inverse = matrix.copy();
        inverse.invert();
        return inverse;
    }

    /**
     * Transforms the point held in the one-element arrays in place.
     */
    public static void transformPoint(Matrix2 matrix, float[] x, float[] y) {
        PointF2[] points = {new PointF2(x[0], y[0])};
        matrix.transformPoints(points);
        x[0] = points[0].getX();
        y[0] = points[0].getY();
    }

    /**
     * Transforms the vector held in the one-element arrays in place (the offset is not applied).
     */
    public static void transformVector(Matrix2 matrix, float[] x, float[] y) {
        PointF2[] points = {new PointF2(x[0], y[0])};
        matrix.transformVectors(points);
        x[0] = points[0].getX();
        y[0] = points[0].getY();
    }
}
