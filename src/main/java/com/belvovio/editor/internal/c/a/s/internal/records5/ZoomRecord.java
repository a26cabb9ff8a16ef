/*
 * Adds an int and a short to the RecordBase offset, size and position; both start at 0 and are
 * stored exactly as given.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ZoomRecord extends RecordBase {
    private int zoom;
    private short flags;

    public ZoomRecord(RecordBase value) {
        super(value);
    }

    public final int getZoom() {
        return zoom;
    }

    public final void setZoom(int value) {
        zoom = value;
    }

    public final short getFlags() {
        return flags;
    }

    public final void setFlags(short value) {
        flags = value;
    }
}
