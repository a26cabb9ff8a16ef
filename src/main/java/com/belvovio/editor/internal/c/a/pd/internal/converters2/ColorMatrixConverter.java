package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorMatrix2;

public final class ColorMatrixConverter {
    // private constructor to deny instantiation of this class.
    private ColorMatrixConverter() {
    }

    /**
     * Copies the 5x5 elements of the drawing matrix into the image processor's matrix type. A null
     * matrix gives null.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMatrix2 toColorMatrix(ColorMatrix2 matrix) {
        if (matrix == null) {
            return null;
        }
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMatrix2(matrix.getMatrix());
    }
}
