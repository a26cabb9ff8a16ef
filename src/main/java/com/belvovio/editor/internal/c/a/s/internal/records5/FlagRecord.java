/*
 * Adds one short to the RecordBase offset, size and position; it is 0 until setFlags is called.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class FlagRecord extends RecordBase {
    private short flags;

    public FlagRecord(RecordBase value) {
        super(value);
    }

    public final short getFlags() {
        return flags;
    }

    public final void setFlags(short value) {
        flags = value;
    }
}
