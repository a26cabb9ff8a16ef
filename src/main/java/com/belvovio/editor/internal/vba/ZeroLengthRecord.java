/*
 * Tagged record 0x8 with two 32-bit values. Reading keeps the first value and requires the second
 * to be zero. Writing emits 4 and then 0, whatever value was read.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ZeroLengthRecord extends TaggedRecord
{
    @Override
    public int getTypeId()
    {
        return (int)0x8;
    }

    private long count;

    private long reserved;

    @Override
    protected void readBody(BinaryReader2 reader) {
        count = reader.readUInt32();
        reserved = reader.readUInt32();
        if ((reserved & 0xFFFFFFFFL) != 0)
        {
            throw new VbaFormatException();
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeInt(0x4L);
        writer.writeInt(0L);
    }
}
