/*
 * Adds an x and a y float to a header copied from another PdfObject; each setter changes only its
 * own coordinate, and both start at 0.0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public class PairOperand extends PdfObject {
    private float x;
    private float y;

    public PairOperand(PdfObject header) {
        super(header);
    }

    public float getX() {
        return x;
    }

    public void setX(float value) {
        x = value;
    }

    public float getY() {
        return y;
    }

    public void setY(float value) {
        y = value;
    }
}
