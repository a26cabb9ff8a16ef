/*
 * Tagged record 0x0033 whose body is an unsigned 32-bit byte count followed by that many bytes.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectBinaryRecord extends TaggedRecord {
    private long dataSize;

    private byte[] data;

    @Override
    public int getTypeId() {
        return 0x0033;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        dataSize = reader.readUInt32();
        long remaining = reader.getStream().getLength() - reader.getStream().getPosition();
        // A count larger than the bytes left in the stream, or outside the int range, is a format
        // error, so no oversized array is allocated.
        if (dataSize < 0 || dataSize > remaining || dataSize > Integer.MAX_VALUE)
            throw new VbaFormatException();
        data = reader.readBytes((int) dataSize);
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // The count read earlier is written back, so it has to match the length of data.
        writer.writeInt(dataSize & 0xFFFFFFFFL);
        writer.writeBytes(data);
    }
}
