/*
 * Tagged record 0x7 whose body is two unsigned 32-bit values, read into offset and length. On
 * write, the first value is the constant 4 and the second is the stored length.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class OffsetRecord extends TaggedRecord
{
    @Override
    public int getTypeId()
    {
        return (int)0x7;
    }

    private long offset;

    private long length;

    @Override
    protected void readBody(BinaryReader2 reader) {
        this.offset = reader.readUInt32();
        this.length = reader.readUInt32();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeInt(4L);
        writer.writeInt(this.length & 0xFFFFFFFFL);
    }
}
