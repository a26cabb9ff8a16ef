/*
 * Fixed eight-byte record holding a 32-bit flag word and an unsigned 32-bit timestamp, read and
 * written in that order. Flag value 1 controls date visibility and flag value 2 controls time
 * visibility.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ParagraphMetadataAtom extends Record {
    private int flags;
    private long timestamp;

    public ParagraphMetadataAtom() {
        this.getHeader().setRecordType(61755);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.flags = reader.readInt32();
        // readUInt32 yields the unsigned value, so it is kept in a long to stay non-negative.
        this.timestamp = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.flags);
        // The mask keeps only the low 32 bits, so a larger value passed to setTimestamp is
        // truncated on write rather than rejected.
        writer.writeUInt32(this.timestamp & 4294967295L);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

    public final boolean isDateVisible() {
        return (this.flags & 1) == 1;
    }

    public final void setDateVisible(boolean value) {
        if (value) {
            this.flags |= 1;
        } else {
            // -2 has every bit set except the lowest, so only flag value 1 is cleared; -3 in
            // setTimeVisible likewise clears only value 2.
            this.flags &= -2;
        }

    }

    public final boolean isTimeVisible() {
        return (this.flags & 2) == 2;
    }

    public final void setTimeVisible(boolean value) {
        if (value) {
            this.flags |= 2;
        } else {
            this.flags &= -3;
        }

    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long value) {
        this.timestamp = value;
    }
}
