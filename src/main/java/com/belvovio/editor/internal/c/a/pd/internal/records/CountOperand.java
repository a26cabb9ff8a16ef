/*
 * Adds one int count to a header copied from another PdfObject; the count starts at zero until
 * setCount is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public class CountOperand extends PdfObject {
    private int count;

    public CountOperand(PdfObject header) {
        super(header);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }
}
