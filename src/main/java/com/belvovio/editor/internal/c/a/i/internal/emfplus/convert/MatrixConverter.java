package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public final class MatrixConverter {

    private MatrixConverter() {
    }

    /**
     * Null gives null. Elements are copied in the order M11, M12, M21, M22, M31, M32.
     */
    public static Matrix2 convertMatrix(Matrix emfPlusMatrix) {
        if (emfPlusMatrix == null)
            return null;

        float[] elements = emfPlusMatrix.getElements();
        return new Matrix2(elements[0], elements[1], elements[2],
                elements[3], elements[4], elements[5]);
    }

    /**
     * For text layout, M11 and M22 are rounded to 5 decimals, since roundingMode is always 0.
     * Shear and translation pass through unchanged. A scale of 0.000001 rounds to 0 and then
     * becomes 1.
     */
    public static Matrix2 roundMatrix(Matrix2 matrix, boolean isTextLayout) {
        int roundingMode = 0;
        float m11 = isTextLayout && roundingMode == 0 ? (float) MathUtils.round(matrix.getM11(), 5)
                : matrix.getM11();
        float m22 = isTextLayout && roundingMode == 0 ? (float) MathUtils.round(matrix.getM22(), 5)
                : matrix.getM22();

        // a zero scale would collapse the geometry, so it becomes 1
        return new Matrix2(m11 == 0 ? 1 : m11, matrix.getM12(), matrix.getM21(),
                m22 == 0 ? 1 : m22, matrix.getM31(), matrix.getM32());
    }
}
