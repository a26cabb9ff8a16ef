/*
 * Adds two independent shorts to the RecordBase offset, size and position; nothing orders or
 * compares them, and both start at 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class PairRecord extends RecordBase {
    private short first;
    private short second;

    public PairRecord(RecordBase value) {
        super(value);
    }

    public final short getFirst() {
        return first;
    }

    public final void setFirst(short value) {
        first = value;
    }

    public final short getSecond() {
        return second;
    }

    public final void setSecond(short value) {
        second = value;
    }
}
