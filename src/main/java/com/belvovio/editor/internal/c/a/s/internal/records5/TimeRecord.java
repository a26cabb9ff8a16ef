/*
 * Adds one int to the RecordBase offset, size and position; it starts at 0 and takes any value.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class TimeRecord extends RecordBase {
    private int millis;

    public TimeRecord(RecordBase value) {
        super(value);
    }

    public final int getMillis() {
        return millis;
    }

    public final void setMillis(int value) {
        millis = value;
    }
}
