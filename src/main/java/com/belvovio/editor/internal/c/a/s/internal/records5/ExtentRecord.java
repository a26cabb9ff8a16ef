/*
 * Adds two shorts to the RecordBase offset, size and position; the constructor leaves both at 0
 * and the setters store any short as given.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ExtentRecord extends RecordBase {
    private short extentX;
    private short extentY;

    public ExtentRecord(RecordBase value) {
        super(value);
    }

    public final short getExtentX() {
        return extentX;
    }

    public final void setExtentX(short value) {
        extentX = value;
    }

    public final short getExtentY() {
        return extentY;
    }

    public final void setExtentY(short value) {
        extentY = value;
    }
}
