package com.belvovio.editor.internal.compat.dotnet.runtime.internal.geometry;

import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;

/**
 * Tests on the parts of a matrix.
 */
public final class MatrixDecomposition {
    private MatrixDecomposition() {
    }

    /**
     * True when the six elements are exactly 1, 0, 0, 1, 0, 0.
     */
    public static boolean isIdentity(Matrix2 matrix) {
        float[] e = matrix.getElements();
        return e[0] == 1f && e[1] == 0f && e[2] == 0f && e[3] == 1f && e[4] == 0f && e[5] == 0f;
    }

    /**
     * The scale along each axis: the lengths of the transformed unit vectors, x from m11 and m12,
     * y from m21 and m22. A rotation leaves both at 1.
     */
    public static float[] scaleFactors(Matrix2 matrix) {
        float[] e = matrix.getElements();
        float scaleX = (float) Math.sqrt(e[0] * e[0] + e[1] * e[1]);
        float scaleY = (float) Math.sqrt(e[2] * e[2] + e[3] * e[3]);
        return new float[]{scaleX, scaleY};
    }

    /**
     * The smaller of the two axis scales of scaleFactors.
     */
    public static float smallestScale(Matrix2 matrix) {
        float[] factors = scaleFactors(matrix);
        return Math.min(factors[0], factors[1]);
    }
}
