/*
 * Holds a record body as an opaque byte array. Reading takes exactly the header's length in bytes,
 * and writing emits the array unchanged. The reported size is the array length, so size and output
 * stay in step after setData.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.presentation.PptReadException;

public class ByteArrayRecord2 extends Record {
    private byte[] data;

    ByteArrayRecord2() {
        this.getHeader().setRecordType(2023);
        this.data = new byte[0];
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        int length = this.getHeader().getLength();
        long remaining = reader.getStream().getLength() - reader.getStream().getPosition();
        // Rejects a negative length, or one past the end of the stream, before reading anything;
        // for example, length 100 with 40 bytes left throws.
        if (length < 0 || length > remaining) {
            throw new PptReadException("Invalid record length.");
        }
        this.setData(reader.readBytes(length));
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeBytes(this.getData());
    }

    @Override
    public int getRecordSize() {
        return this.getData().length;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }
}
