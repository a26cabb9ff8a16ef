/*
 * Holds one unsigned 32-bit value as the four-byte payload of a record of type 4120; the value can
 * be set but has no getter.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class LongValueRecord5 extends Record {
    private long value;

    public LongValueRecord5() {
        getHeader().setRecordType(4120);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        value = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // The mask keeps the low 32 bits, so 0x100000001 is written as 1.
        writer.writeUInt32(value & 0xffffffffL);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    public final void setValue(long value) {
        this.value = value;
    }
}
