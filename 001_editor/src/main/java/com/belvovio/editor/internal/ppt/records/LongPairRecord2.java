/*
 * Holds an unsigned 32-bit value in a record of type 11013 whose eight-byte payload ends with a
 * second 32-bit word.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class LongPairRecord2 extends Record {
    private long value;

    public LongPairRecord2() {
        getHeader().setRecordType(11013);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        value = reader.readUInt32();

        // The second word is read only to move the reader past it, and its value is discarded.
        reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeUInt32(value & 0xffffffffL);
        // A zero always takes its place on write, which keeps the payload at eight bytes.
        writer.writeUInt32(0L);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }
}
