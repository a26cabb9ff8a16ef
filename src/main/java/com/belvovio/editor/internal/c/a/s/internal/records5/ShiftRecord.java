/*
 * Adds an int and a short to the RecordBase offset, size and position; both are only stored and
 * returned, never used in a computation here.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ShiftRecord extends RecordBase {
    private int shift;
    private short mode;

    public ShiftRecord(RecordBase value) {
        super(value);
    }

    public final int getShift() {
        return shift;
    }

    public final void setShift(int value) {
        shift = value;
    }

    public final short getMode() {
        return mode;
    }

    public final void setMode(short value) {
        mode = value;
    }
}
