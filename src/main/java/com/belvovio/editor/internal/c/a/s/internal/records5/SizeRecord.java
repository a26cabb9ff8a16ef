/*
 * Adds two shorts to the RecordBase offset, size and position; they are separate from the
 * inherited int size and start at 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class SizeRecord extends RecordBase {
    private short width;
    private short height;

    public SizeRecord(RecordBase value) {
        super(value);
    }

    public final short getWidth() {
        return width;
    }

    public final void setWidth(short value) {
        width = value;
    }

    public final short getHeight() {
        return height;
    }

    public final void setHeight(short value) {
        height = value;
    }
}
