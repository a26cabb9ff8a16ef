/*
 * Adds one int to the RecordBase offset, size and position; it starts at 0 and is stored
 * unchecked.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class CountRecord extends RecordBase {
    private int count;

    public CountRecord(RecordBase value) {
        super(value);
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }
}
