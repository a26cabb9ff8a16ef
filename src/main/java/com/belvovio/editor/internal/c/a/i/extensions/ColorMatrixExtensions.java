package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.i.ColorMatrix;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ColorMatrix2;

/**
 * Static helpers that turn a public ColorMatrix into the matrix the image attributes keep
 * (ColorMatrix2), as their own copy, so later changes to the caller's matrix do not reach them.
 */
public final class ColorMatrixExtensions {
    private ColorMatrixExtensions() {
    }

    /**
     * A null matrix gives null. Otherwise a new matrix with the same 25 elements.
     */
    public static ColorMatrix2 toGdiColorMatrix(ColorMatrix colorMatrix) {
        if (colorMatrix == null) {
            return null;
        }
        return new ColorMatrix2(colorMatrix.getMatrix());
    }
}
