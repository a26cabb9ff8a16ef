/*
 * Adds two shorts to the RecordBase offset, size and position; both start at 0, and any short
 * value is stored as given.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class PointRecord extends RecordBase {
    private short x;
    private short y;

    public PointRecord(RecordBase value) {
        super(value);
    }

    public final short getX() {
        return x;
    }

    public final void setX(short value) {
        x = value;
    }

    public final short getY() {
        return y;
    }

    public final void setY(short value) {
        y = value;
    }
}
