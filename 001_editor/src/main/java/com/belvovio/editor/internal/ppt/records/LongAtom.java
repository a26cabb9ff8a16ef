/*
 * Record of type 1052 wrapping one unsigned 32-bit value. readData fills it with readUInt32,
 * writeData writes it masked to its low 32 bits, and the body size is a constant 4 bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class LongAtom extends Record {
    private long value;

    public LongAtom() {
        this.getHeader().setRecordType(1052);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.value = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.write(value & 0xFFFFFFFFL);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    public final long getValue() {
        return this.value;
    }

    /**
     * There is no range check here; bits above the low 32 are dropped only at write time.
     */
    public final void setValue(long value) {
        this.value = value;
    }
}
