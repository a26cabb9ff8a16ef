/*
 * A flag record that adds one int count, defaulting to 0 and stored without checks; the
 * constructor only forwards recordForm.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

/**
 * Count Record
 */
public final class CountRecord extends FlagRecord {
    public CountRecord(PdfObject recordForm) {
        super(recordForm);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    private int count;
}
