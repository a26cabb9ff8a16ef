/*
 * Adds two shorts to the RecordBase offset, size and position, stored without range checks, so any
 * value from -32768 to 32767 is kept as given.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class AngleRecord extends RecordBase {
    private short startAngle;
    private short sweepAngle;

    public AngleRecord(RecordBase value) {
        super(value);
    }

    public final short getStartAngle() {
        return startAngle;
    }

    public final void setStartAngle(short value) {
        startAngle = value;
    }

    public final short getSweepAngle() {
        return sweepAngle;
    }

    public final void setSweepAngle(short value) {
        sweepAngle = value;
    }
}
