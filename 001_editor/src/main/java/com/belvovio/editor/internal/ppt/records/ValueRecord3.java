/*
 * Record of type 3009 whose 4-byte body is one unsigned 32-bit value.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ValueRecord3 extends Record {
    private long value;

    public ValueRecord3() {
        this.getHeader().setRecordType(3009);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.value = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // setValue stores any long, and the mask writes only its low 32 bits, e.g. 0x100000002L is
        // written as 2.
        writer.writeUInt32(this.value & 0xFFFFFFFFL);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    public final long getValue() {
        return this.value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

}
