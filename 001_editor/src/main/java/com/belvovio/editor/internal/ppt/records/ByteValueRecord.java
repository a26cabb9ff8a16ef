/*
 * Holds one unsigned byte as the payload of a record typed 1056, reading and writing exactly the
 * one byte that getRecordSize reports.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ByteValueRecord extends Record {
    private int value;

    public ByteValueRecord() {
        getHeader().setRecordType(1056);
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        // Masking with 0xFF turns a signed byte such as -1 into 255, so the value stays in 0 to
        // 255.
        value = reader.readByte() & 0xFF;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeByte((byte) value);
    }

    @Override
    public int getRecordSize() {
        return 1;
    }
}
