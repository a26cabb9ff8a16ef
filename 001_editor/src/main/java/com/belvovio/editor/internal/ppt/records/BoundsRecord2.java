/*
 * Holds four 32-bit coordinates and a 32-bit flag word as a fixed 20-byte record. readData and
 * writeData move them in the same order: left, top, right, bottom, flags. The setBit methods edit
 * single low bits of the flag word in place.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class BoundsRecord2 extends Record {

    private long left;
    private long top;
    private long right;
    private long bottom;
    private int flags;

    public BoundsRecord2() {
        // 61760 is the type RecordReader.createRecord maps to this class, so a record built in
        // code carries the same type it is read back as.
        getHeader().setRecordType(61760);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.left = reader.readUInt32();
        this.top = reader.readUInt32();
        this.right = reader.readUInt32();
        this.bottom = reader.readUInt32();
        this.flags = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {

        // The mask keeps only the low 32 bits, so a negative coordinate, or one above 4294967295
        // set through a setter, is written truncated.
        writer.writeUInt32(this.left & 0xffffffffL);
        writer.writeUInt32(this.top & 0xffffffffL);
        writer.writeUInt32(this.right & 0xffffffffL);
        writer.writeUInt32(this.bottom & 0xffffffffL);
        writer.writeInt(this.flags);
    }

    @Override
    public int getRecordSize() {
        return 20;
    }

    public final long getLeft() {
        return left;
    }

    public final void setLeft(long value) {
        left = value;
    }

    public final long getTop() {
        return top;
    }

    public final void setTop(long value) {
        top = value;
    }

    public final long getRight() {
        return right;
    }

    public final void setRight(long value) {
        right = value;
    }

    public final long getBottom() {
        return bottom;
    }

    public final void setBottom(long value) {
        bottom = value;
    }

    /**
     * Sets or clears only bit 0 (mask 1): flags 6 becomes 7 with true, and 7 becomes 6 with false.
     * setBit1 to setBit3 work the same way with masks 2, 4 and 8.
     */
    public final void setBit0(boolean value) {
        if (value) {
            this.flags = this.flags | 1;
        } else {
            this.flags = this.flags & ~1;
        }
    }

    public final void setBit1(boolean value) {
        if (value) {
            this.flags = this.flags | 2;
        } else {
            this.flags = this.flags & ~2;
        }
    }

    public final void setBit2(boolean value) {
        if (value) {
            this.flags = this.flags | 4;
        } else {
            this.flags = this.flags & ~4;
        }
    }

    public final void setBit3(boolean value) {
        if (value) {
            this.flags = this.flags | 8;
        } else {
            this.flags = this.flags & ~8;
        }
    }


}
