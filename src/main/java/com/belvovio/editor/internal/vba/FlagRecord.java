/*
 * Single-byte token: writeTo and write both emit the one byte that readFrom stored or setFlag
 * assigned.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class FlagRecord extends CompressedToken
{
    private byte flag;

    @Override
    void readFrom(BinaryReader2 reader) {
        flag = reader.readByte();
    }

    @Override
    void writeTo(BinaryWriter writer) {
        writer.writeByte(flag);
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeByte(flag);
    }

    public final void setFlag(byte value)
    {
        flag = value;
    }
}
