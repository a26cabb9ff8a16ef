/*
 * Record of type 61735 whose 32-byte body holds four unsigned bounds, two unsigned DPI values, a
 * signed pixel format and a flag word. readData and writeData use the same field order, and
 * getRecordSize counts 8 fields of 4 bytes. boundsLeft, dpiX and dpiY have no accessors here, so
 * they are only carried from read to write.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class FrameHeaderRecord extends Record {
    private long boundsLeft;
    private long boundsTop;
    private long boundsRight;
    private long boundsBottom;
    private long dpiX;
    private long dpiY;
    private int pixelFormat;
    private int flags;

    public FrameHeaderRecord() {
        this.getHeader().setRecordType(61735);
    }

    @Override
    protected void readData(BinaryReader2 loader) {
        this.boundsLeft = loader.readUInt32();
        this.boundsTop = loader.readUInt32();
        this.boundsRight = loader.readUInt32();
        this.boundsBottom = loader.readUInt32();
        this.dpiX = loader.readUInt32();
        this.dpiY = loader.readUInt32();
        this.pixelFormat = loader.readInt32();
        this.flags = loader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Setters for the long bounds do not mask, so only the low 32 bits reach the stream:
        // setBoundsTop(0x100000005L) writes 5.
        writer.writeUInt32(this.boundsLeft & 0xFFFFFFFFL);
        writer.writeUInt32(this.boundsTop & 0xFFFFFFFFL);
        writer.writeUInt32(this.boundsRight & 0xFFFFFFFFL);
        writer.writeUInt32(this.boundsBottom & 0xFFFFFFFFL);

        writer.writeUInt32(this.dpiX & 0xFFFFFFFFL);
        writer.writeUInt32(this.dpiY & 0xFFFFFFFFL);
        writer.writeInt32(this.pixelFormat);
        writer.writeInt32(this.flags);
    }

    @Override
    public int getRecordSize() {
        return 32;
    }

    public final long getBoundsTop() {

        return this.boundsTop;
    }

    public final void setBoundsTop(long value) {
        this.boundsTop = value;
    }

    public final int getBoundsRight() {
        // The cast returns values above Integer.MAX_VALUE as negative numbers, e.g. 0xFFFFFFFF
        // comes back as -1.
        return (int) this.boundsRight;
    }

    public final void setBoundsRight(int value) {
        // Masking reverses the cast in the getter, so -1 is stored again as 4294967295.
        this.boundsRight = value & 0xFFFFFFFFL;
    }

    public final long getBoundsBottom() {

        return this.boundsBottom;
    }

    public final void setBoundsBottom(long value) {
        this.boundsBottom = value;
    }

    public final int getPixelFormat() {

        return this.pixelFormat;
    }

    public final void setPixelFormat(int value) {
        this.pixelFormat = value;
    }

    /**
     * Accessors cover bits 0, 1, 3 and 4 only. Bit 2 and the higher bits keep the values read from
     * the stream.
     */
    public final boolean isFirstFlag() {
        return ((this.flags & 1) == 1);
    }

    public final void setFirstFlag(boolean value) {
        if (value) {
            this.flags |= 0x1;
        } else {
            this.flags &= ~0x1;
        }
    }

    public final boolean isSecondFlag() {
        return ((this.flags & 2) == 2);
    }

    public final void setSecondFlag(boolean value) {
        if (value) {
            this.flags |= 0x2;
        } else {
            this.flags &= ~0x2;
        }
    }

    /**
     * Tests the value 8, which is bit 3, even though the accessor names skip from Second to
     * Fourth.
     */
    public final boolean isFourthFlag() {
        return ((this.flags & 8) == 8);
    }

    public final void setFourthFlag(boolean value) {
        if (value) {
            this.flags |= 0x8;
        } else {
            this.flags &= ~0x8;
        }
    }

    public final boolean isFifthFlag() {
        return ((this.flags & 0x10) == 0x10);
    }

    public final void setFifthFlag(boolean value) {
        if (value) {
            this.flags |= 0x10;
        } else {
            this.flags &= ~0x10;
        }
    }

}
