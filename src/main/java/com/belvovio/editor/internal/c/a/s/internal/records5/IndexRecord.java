/*
 * Adds one int to the RecordBase offset, size and position; setIndex accepts any value, negatives
 * included.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class IndexRecord extends RecordBase {
    private int index;

    public IndexRecord(RecordBase value) {
        super(value);
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
