package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Represents a record containing a pair of unsigned integers each 4 bytes long.
 */
public class LongPairRecord extends BaseRecord {
    private long first;
    private long second;

    /**
     * Initializes a new instance of the <see cref="LongPairRecord"/> class.
     */
    LongPairRecord() {
        super(0xf014, (byte) 0);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        first = reader.readUInt();
        second = reader.readUInt();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeUInt(first & 0xffffffffL);
        writer.writeUInt(second & 0xffffffffL);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }
}
