/*
 * Sixteen-byte record of type 4083 made of two unsigned 32-bit coordinates, three code bytes, a
 * flag byte holding three booleans, an alignment byte and three padding bytes. Reading and writing
 * follow the same byte order. A read then write round-trips every field except the unused flag
 * bits and the padding, which are written as zero.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class PropertySetAtom extends Record {
    /**
     * Stored as long to hold the unsigned 32-bit value; writing keeps only the low 32 bits.
     */
    private long left;
    private long top;
    private byte typeCode;
    private byte styleCode;
    /**
     * Kept as a signed byte; getLevel widens it as unsigned, e.g. a stored 0xFF returns 255.
     */
    private byte levelCode;
    private boolean boldFlag;
    private boolean italicFlag;
    private boolean underlineFlag;
    private byte alignCode;

    public PropertySetAtom() {
        this.getHeader().setRecordType(4083);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.left = (reader.readInt32() & 0xFFFFFFFFL);
        this.top = (reader.readInt32() & 0xFFFFFFFFL);
        this.typeCode = reader.readByte();
        this.styleCode = reader.readByte();
        this.levelCode = reader.readByte();
        byte b = reader.readByte();
        // Bit 0 is bold, bit 1 italic and bit 2 underline; e.g. byte 0x05 sets bold and underline
        // only.
        this.boldFlag = ((b & 255) & 1) > 0;
        this.italicFlag = ((b & 255) & 2) > 0;
        this.underlineFlag = ((b & 255) & 4) > 0;
        this.alignCode = reader.readByte();
        // Three trailing bytes complete the 16-byte body and are discarded.
        reader.readByte();
        reader.readByte();
        reader.readByte();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt(this.left & 0xFFFFFFFFL);
        writer.writeInt(this.top & 0xFFFFFFFFL);
        writer.writeByte(this.typeCode);
        writer.writeByte(this.styleCode);
        writer.writeByte(this.levelCode);
        byte b = 0;
        if (this.boldFlag) {
            // Because & binds tighter than |, 255 & 1 is evaluated first, so this just ORs in bit
            // 0; the same holds for 2 and 4 below.
            b = (byte) (b | 255 & 1);
        }

        if (this.italicFlag) {
            b = (byte) (b | 255 & 2);
        }

        if (this.underlineFlag) {
            b = (byte) (b | 255 & 4);
        }

        writer.writeByte(b);
        writer.writeByte(this.alignCode);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
    }

    @Override
    public int getRecordSize() {
        return 16;
    }

    public final long getLeft() {
        return this.left;
    }

    public final void setLeft(long value) {
        this.left = value;
    }

    public final long getTop() {
        return this.top;
    }

    public final void setTop(long value) {
        this.top = value;
    }

    public final byte getTypeCode() {
        return this.typeCode;
    }

    public final void setTypeCode(byte temp) {
        this.typeCode = temp;
    }

    public final int getLevel() {
        return this.levelCode & 255;
    }

    public final void setLevel(int value) {
        // Only the low eight bits are kept; e.g. setLevel(256) reads back as 0.
        this.levelCode = (byte) value;
    }

    public final boolean isBold() {
        return this.boldFlag;
    }

    public final void setBold(boolean value) {
        this.boldFlag = value;
    }

    public final boolean isItalic() {
        return this.italicFlag;
    }

    public final void setItalic(boolean value) {
        this.italicFlag = value;
    }

    public final byte getAlign() {
        return this.alignCode;
    }

    public final void setAlign(byte temp) {
        this.alignCode = temp;
    }
}
