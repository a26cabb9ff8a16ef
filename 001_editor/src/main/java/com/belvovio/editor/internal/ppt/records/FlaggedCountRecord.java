/*
 * Record of type 61754 with a fixed eight-byte body: a 32-bit flag word followed by an unsigned
 * 32-bit count, read and written in that order.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class FlaggedCountRecord extends Record {
    private int flags;
    private long count;

    public FlaggedCountRecord() {
        this.getHeader().setRecordType(61754);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.flags = reader.readInt32();
        this.count = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.flags);
        writer.writeUInt32(this.count & 0xFFFFFFFFL);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

    public final void setEnabledFlag(boolean value) {
        if (value) {
            // Only bit 0 changes; other flag bits read from the stream are kept.
            this.flags |= 1;
        } else {
            this.flags &= ~1;
        }
    }

    public final void setCount(int value) {
        // Masking stores the int as unsigned, so -1 becomes 4294967295.
        this.count = value & 0xFFFFFFFFL;
    }

}
