package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.drawing.TransformMatrix;

public class TransformConverter {
    /**
     * Maps the six affine components in the order M11, M12, M21, M22, Dx, Dy. fromMatrix reads
     * getElements in that same order, so a round trip keeps every value.
     */
    public static Matrix2 toMatrix(TransformMatrix transform) {
        return new Matrix2(transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(), transform.getDx(), transform.getDy());
    }

    public static TransformMatrix fromMatrix(Matrix2 matrix) {
        float[] elements = matrix.getElements();
        return new TransformMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
    }
}
