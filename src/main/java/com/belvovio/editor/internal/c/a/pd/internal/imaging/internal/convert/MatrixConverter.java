/*
 * Copies the six affine elements of a matrix into a new Matrix2 and returns null for a null
 * source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public final class MatrixConverter {

    private MatrixConverter() {
    }

    public static Matrix2 toMatrix(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 source) {
        if (source == null) {
            return null;
        }

        return new Matrix2(source.getM11(), source.getM12(), source.getM21(), source.getM22(), source.getM31(),
                source.getM32());
    }
}
