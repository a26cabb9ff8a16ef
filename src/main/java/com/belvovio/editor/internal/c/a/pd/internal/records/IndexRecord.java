/*
 * A flag record that adds one int index, defaulting to 0 and stored without checks; the
 * constructor only forwards recordForm.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

/**
 * IndexRecord
 */
public final class IndexRecord extends FlagRecord {

    public IndexRecord(PdfObject recordForm) {
        super(recordForm);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    private int index;
}
