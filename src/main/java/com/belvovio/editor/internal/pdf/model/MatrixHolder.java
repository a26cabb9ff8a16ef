/*
 * Wraps one RectangleF2. The getter returns matrix.Clone() and the setter stores value.Clone(),
 * and a null argument to the setter throws NullPointerException.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class MatrixHolder extends PdfValueBase {
    private RectangleF2 matrix = new RectangleF2();

    public RectangleF2 getMatrix() {
        return matrix.Clone();
    }

    public void setMatrix(RectangleF2 value) {
        matrix = value.Clone();
    }
}
