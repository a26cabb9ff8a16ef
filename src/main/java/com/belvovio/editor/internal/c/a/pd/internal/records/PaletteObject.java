/*
 * Adds two float fields, first and second, to a header copied from another PdfObject; both start
 * at 0.0, and the fields match PairBlock's one for one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public class PaletteObject extends PdfObject {
    private float first;
    private float second;

    public PaletteObject(PdfObject header) {
        super(header);
    }

    public float getFirst() {
        return first;
    }

    public void setFirst(float value) {
        first = value;
    }

    public float getSecond() {
        return second;
    }

    public void setSecond(float value) {
        second = value;
    }
}
