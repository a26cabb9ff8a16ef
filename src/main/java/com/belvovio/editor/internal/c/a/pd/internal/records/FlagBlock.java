/*
 * Adds one matrix to a header copied from another PdfObject; the matrix starts null, and setMatrix
 * keeps the caller's instance rather than a copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class FlagBlock extends PdfObject {
    private Matrix2 matrix;

    public FlagBlock(PdfObject header) {
        super(header);
    }

    public Matrix2 getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix2 value) {
        matrix = value;
    }
}
