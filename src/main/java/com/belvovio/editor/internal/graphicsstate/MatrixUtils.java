/*
 * Static helpers for six-element affine matrices read in getElements order as a, b, c, d, e, f:
 * parsing from a PDF array, a Y flip, element and scale lookup, and point mapping.
 */
package com.belvovio.editor.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.globalization.MathHelper;

public class MatrixUtils {

    /**
     * Parses a PDF matrix array from a PDF object.
     */
    public static Matrix2 parseMatrix(PdfNull object) {
        // A non-array, an array shorter than six, or any non-number among the first six entries
        // all yield a default-constructed Matrix2; entries past the sixth are ignored.
        if (!TypeHelper.isInstance2(object, PdfArray2.class)) {
            return new Matrix2();
        }
        PdfArray2 arr = (PdfArray2) object;
        if (arr.size() < 6) {
            return new Matrix2();
        }
        for (int i = 0; i < 6; i++) {
            if (!TypeHelper.isInstance2(arr.getResolved(i), PdfNumber.class)) {
                return new Matrix2();
            }
        }
        return new Matrix2(
                ((PdfNumber) arr.getResolved(0)).getFloat(),
                ((PdfNumber) arr.getResolved(1)).getFloat(),
                ((PdfNumber) arr.getResolved(2)).getFloat(),
                ((PdfNumber) arr.getResolved(3)).getFloat(),
                ((PdfNumber) arr.getResolved(4)).getFloat(),
                ((PdfNumber) arr.getResolved(5)).getFloat()
        );
    }

    /**
     * Creates a matrix that flips Y and translates by the given height.
     */
    public static Matrix2 createFlipYMatrix(float height) {
        // Through transformPoint, x is unchanged and y becomes height − y; with height 792, y =
        // 100 maps to 692.
        return new Matrix2(1, 0, 0, -1, 0, height);
    }

    public static float getMatrixElement(Matrix2 matrix, int row, int col) {
        float[] elements = matrix.getElements();
        // Elements are laid out two per row, so row 1, col 0 reads index 2 and row 2 reads the
        // translation pair at 4 and 5.
        return elements[row * 2 + col];
    }

    public static float getScaleX(Matrix2 matrix) {
        float[] elements = matrix.getElements();
        float scaleX = elements[0];
        float shearIndicator = MathHelper.abs(elements[1]);
        float shearZero = MathHelper.abs(elements[2]);
        // With both off-diagonal entries near zero the signed diagonal entry is returned directly,
        // so a mirror keeps its −1; otherwise the length of (a, b) is used, so (0, 2, −2, 0) gives
        // √(0 + 4) = 2.
        if (shearIndicator > 1e-6 || shearZero > 1e-6) {
            scaleX = (float) MathHelper.sqrt(
                    elements[0] * elements[0] + elements[1] * elements[1]
            );
        }
        return scaleX;
    }

    public static float getScaleY(Matrix2 matrix) {
        float[] elements = matrix.getElements();
        float scaleY = elements[3];
        float shearIndicator = MathHelper.abs(elements[1]);
        float shearZero = MathHelper.abs(elements[2]);
        // Uses the same test as getScaleX; the fallback is the length of (c, d), which for (0, 2,
        // −2, 0) is √(4 + 0) = 2.
        if (shearIndicator > 1e-6 || shearZero > 1e-6) {
            scaleY = (float) MathHelper.sqrt(
                    elements[2] * elements[2] + elements[3] * elements[3]
            );
        }
        return scaleY;
    }

    public static PointF2 transformPoint(float x, float y, Matrix2 matrix) {
        PointF2 transformed = new PointF2();
        // Row-vector convention: x' = a·x + c·y + e and y' = b·x + d·y + f.
        transformed.setX(matrix.getElements()[0] * x + matrix.getElements()[2] * y + matrix.getElements()[4]);
        transformed.setY(matrix.getElements()[1] * x + matrix.getElements()[3] * y + matrix.getElements()[5]);
        return transformed;
    }
}
