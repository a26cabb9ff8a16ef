/*
 * Tagged record 0x28 whose body is one 32-bit value that must be zero. Reading throws
 * VbaFormatException on any other value, and writing always emits zero.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ReservedRecord extends TaggedRecord
{
    @Override
    public int getTypeId()
    {
        return (int)0x28;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        if ((reader.readUInt32() & 0xFFFFFFFFL) != 0)
        {
            throw new VbaFormatException();
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeInt(0L);
    }
}
