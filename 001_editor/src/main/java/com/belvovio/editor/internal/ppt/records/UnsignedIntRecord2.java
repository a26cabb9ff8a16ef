/*
 * Atom record of type 11015 whose four-byte body is one unsigned 32-bit value held in a long.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * atom record that contains a 32-bit unsigned integer.
 */
public class UnsignedIntRecord2 extends Record {

    private long value;

    public UnsignedIntRecord2() {
        this.getHeader().setRecordType(11015);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.value = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // The mask keeps only the low 32 bits, so a value set above 0xFFFFFFFF loses its high bits
        // before it reaches the writer.
        writer.write(this.value & 0xFFFFFFFFL);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }
}
