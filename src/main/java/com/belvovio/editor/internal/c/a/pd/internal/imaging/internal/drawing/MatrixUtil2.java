package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Matrix tests of the geometry6 graphics. A matrix is "valid" for the renderers when it leaves
 * coordinates as they are (the identity): pens with such a transform take the plain stroke path,
 * brushes keep their own matrix and PathAligner skips transforming and snapping.
 */
public final class MatrixUtil2 {

    private MatrixUtil2() {
    }

    public static boolean isValid(Matrix2 matrix) {
        float[] m = matrix.getElements();
        return m[0] == 1f && m[1] == 0f && m[2] == 0f && m[3] == 1f && m[4] == 0f && m[5] == 0f;
    }
}
