/*
 * Extends a header copied from another PdfObject with a private float field that getValue returns,
 * 0.0 on construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public class LengthObject extends PdfObject {
    private float value;

    public LengthObject(PdfObject header) {
        super(header);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        value = value;
    }
}
