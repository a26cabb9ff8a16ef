/*
 * Record of type 1053 carrying a single unsigned 32-bit value. It is read with readUInt32 and
 * written after masking to its low 32 bits, and the body is a constant 4 bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class UnsignedIntRecord extends Record {
    private long value;

    public UnsignedIntRecord() {
        this.getHeader().setRecordType(1053);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.value = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.write(this.value & 0xFFFFFFFFL);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    public final long getValue() {
        return this.value;
    }

    /**
     * The setter stores any long without a check; bits above the low 32 are dropped only when
     * written.
     */
    public final void setValue(long value) {
        this.value = value;
    }
}
