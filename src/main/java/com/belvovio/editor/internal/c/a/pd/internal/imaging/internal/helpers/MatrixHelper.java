package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Static helpers for matrices: a shared identity instance, an exact identity test and a component
 * copy.
 */
public final class MatrixHelper {
    public static final Matrix2 identity = new Matrix2();

    private MatrixHelper() {
    }

    /**
     * Returns the same shared instance on every call, not a copy.
     */
    public static Matrix2 getIdentity() {
        return identity;
    }

    /**
     * Exact equality on all six components, so a value like 0.9999999 in M11 makes the matrix
     * count as non-identity.
     */
    public static boolean isIdentity(Matrix2 matrix) {
        return matrix.getM11() == 1 && matrix.getM12() == 0 && matrix.getM21() == 0 && matrix.getM22() == 1 &&
                matrix.getM31() == 0 && matrix.getM32() == 0;
    }

    /**
     * Builds a new Matrix2 from the six components, so later changes to the copy do not touch the
     * argument.
     */
    public static Matrix2 copyMatrix(Matrix2 matrix) {
        return new Matrix2(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), matrix.getM31(), matrix.getM32());
    }
}
