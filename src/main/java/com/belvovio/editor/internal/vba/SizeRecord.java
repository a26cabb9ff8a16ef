/*
 * Tagged record 0x13 with a 32-bit value and a 16-bit value. Reading stores both, but writing
 * emits the constants 2 and 0xFFFF regardless of what was read.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class SizeRecord extends TaggedRecord
{
    @Override
    public int getTypeId()
    {
        return (int)0x13;
    }

    private long size;

    private int limit;

    @Override
    protected void readBody(BinaryReader2 reader) {
        this.size = reader.readUInt32();
        this.limit = reader.readUInt16();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeInt(0x2L);
        writer.writeShort((int)0xFFFF);
    }
}
