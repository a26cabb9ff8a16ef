/*
 * Extends a header copied from another PdfObject with a private int field that getValue returns,
 * zero on construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public class IntegerObject extends PdfObject {
    private int value;

    public IntegerObject(PdfObject header) {
        super(header);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        value = value;
    }
}
