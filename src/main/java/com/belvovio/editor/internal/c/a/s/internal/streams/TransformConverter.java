/*
 * Converts between the TransformMatrix and Matrix2 forms of a 2D affine transform.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;

public class TransformConverter {
    public static Matrix2 toMatrix(TransformMatrix transform) {
        return new Matrix2(transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(), transform.getDx(), transform.getDy());
    }

    public static TransformMatrix fromMatrix(Matrix2 matrix) {
        // Reads the six elements in the order m11, m12, m21, m22, dx, dy, which is the same order
        // toMatrix passes them to the Matrix2 constructor.
        float[] elements = matrix.getElements();
        TransformMatrix transform = new TransformMatrix();
        transform.setM11(elements[0]);
        transform.setM12(elements[1]);
        transform.setM21(elements[2]);
        transform.setM22(elements[3]);
        transform.setDx(elements[4]);
        transform.setDy(elements[5]);
        return transform;
    }
}
