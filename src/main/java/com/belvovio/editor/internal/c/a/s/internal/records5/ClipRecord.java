/*
 * Adds an int and a short to the RecordBase offset, size and position; both start at 0 after
 * construction, since only the base values are copied from the argument.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ClipRecord extends RecordBase {
    private int clipLeft;
    private short clipFlags;

    public ClipRecord(RecordBase value) {
        super(value);
    }

    public final int getClipLeft() {
        return clipLeft;
    }

    public final void setClipLeft(int value) {
        clipLeft = value;
    }

    public final short getClipFlags() {
        return clipFlags;
    }

    public final void setClipFlags(short value) {
        clipFlags = value;
    }
}
