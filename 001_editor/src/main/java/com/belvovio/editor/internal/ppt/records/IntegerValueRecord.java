/*
 * Atom record of type 4050 with instance 3 whose four-byte body is one signed int, read and
 * written as is.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * atom record that contains a 32-bit signed integer.
 */
public class IntegerValueRecord extends Record {

    private int value;

    public IntegerValueRecord() {
        this.getHeader().setRecordType(4050);
        this.getHeader().setInstance((short) 3);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.value = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt(this.value);
    }

    @Override
    public int getRecordSize() {
        // Fixed at 4 bytes to match the single int written by writeData.
        return 4;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
