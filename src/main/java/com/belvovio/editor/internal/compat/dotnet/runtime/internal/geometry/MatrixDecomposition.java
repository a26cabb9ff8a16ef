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
}
