/*
 * Holds a record body as an opaque byte array. Reading takes exactly the header's length in bytes,
 * writing emits them back unchanged, and the reported size is the array length.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class BinaryDataRecord extends Record {
    /**
     * Null until read; a null array writes nothing and reports size 0.
     */
    private byte[] data;

    public BinaryDataRecord() {
        this.getHeader().setRecordType(5003);
        this.getHeader().setInstance((short) 3);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.data = reader.readBytes(this.getHeader().getLength());
    }

    @Override
    public void writeData(BinaryWriter writer) {
        if (this.data != null) {
            writer.writeBytes(this.data);
        }
    }

    @Override
    public int getRecordSize() {
        return this.data == null ? 0 : this.data.length;
    }
}
