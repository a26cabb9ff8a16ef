/*
 * Adds two shorts to the RecordBase offset, size and position; both start at 0 and are stored
 * without range checks.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class RectRecord extends RecordBase {
    private short minX;
    private short minY;

    public RectRecord(RecordBase value) {
        super(value);
    }

    public final short getMinX() {
        return minX;
    }

    public final void setMinX(short value) {
        minX = value;
    }

    public final short getMinY() {
        return minY;
    }

    public final void setMinY(short value) {
        minY = value;
    }
}
