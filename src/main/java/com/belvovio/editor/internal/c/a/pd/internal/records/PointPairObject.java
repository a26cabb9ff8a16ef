/*
 * Adds two int fields, first and second, to a header copied from another PdfObject; both start at
 * zero and are set independently, with no range check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public class PointPairObject extends PdfObject {
    private int first;
    private int second;

    public PointPairObject(PdfObject header) {
        super(header);
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int value) {
        first = value;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int value) {
        second = value;
    }
}
