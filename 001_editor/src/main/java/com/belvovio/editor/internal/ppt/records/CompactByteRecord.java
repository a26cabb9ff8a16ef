/*
 * Holds one unsigned byte as the payload of a record typed 3037, with the same one-byte read,
 * write and size as its single field.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class CompactByteRecord extends Record {
    private int value;

    public CompactByteRecord() {
        getHeader().setRecordType(3037);
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        value = reader.readByte() & 0xFF;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Only the low eight bits are written, so a value of 256 goes out as 0.
        writer.writeByte((byte) value);
    }

    @Override
    public int getRecordSize() {
        return 1;
    }
}
