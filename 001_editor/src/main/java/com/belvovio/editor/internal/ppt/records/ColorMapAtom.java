/*
 * Holds a fixed 8-byte record of type 4045: a 32-bit flags value, then red, green and blue bytes
 * and one padding byte. readData and writeData walk the same layout in the same order, and
 * getRecordSize must stay 8 to match it.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ColorMapAtom extends Record {
    public ColorMapAtom() {
        getHeader().setRecordType(4045);
        flags = 0;
        red = 0;
        green = 0;
        blue = 0;

    }

    @Override
    protected void readData(BinaryReader2 reader) {
        flags = reader.readInt32();
        red = reader.readByte();
        green = reader.readByte();
        blue = reader.readByte();
        // The fourth color byte is read and discarded, so its value is not kept.
        reader.readByte();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(flags);
        writer.writeByte(red);
        writer.writeByte(green);
        writer.writeByte(blue);
        // Padding is written as zero, whatever byte was read.
        writer.writeByte((byte) 0);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }
    private int flags;
    public final void setFlags(int value) {
        flags = value;
    }
    private byte red;
    public final byte getRed() {
        return red;
    }

    public final void setRed(byte value) {
        red = value;
    }
    private byte green;
    public final byte getGreen() {
        return green;
    }

    public final void setGreen(byte value) {
        green = value;
    }
    private byte blue;
    public final byte getBlue() {
        return blue;
    }

    public final void setBlue(byte value) {
        blue = value;
    }
}
