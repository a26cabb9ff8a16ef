/*
 * Holds a record of type 4007, built with a RecordContext, whose 12-byte payload is two signed
 * 32-bit ints and an unsigned 32-bit value, read and written in that order.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class IntPairLongRecord extends ParentedRecord {
    private int firstValue;
    private int secondValue;
    private long longValue;

    public IntPairLongRecord(RecordContext context) {
        super(context);
        getHeader().setRecordType(4007);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(firstValue);
        writer.writeInt32(secondValue);
        // No accessors exist, so all three fields change only through readData and are written
        // back as read.
        writer.writeUInt32(longValue);
    }

    @Override
    public int getRecordSize() {
        return 12;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        firstValue = reader.readInt32();
        secondValue = reader.readInt32();
        longValue = reader.readUInt32();
    }
}
