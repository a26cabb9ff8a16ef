/*
 * Fixed eight-byte record of type 1058: an unsigned 32-bit value, a 16-bit flags field and two
 * padding bytes, read and written in that order.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class IdRefRecord extends Record
{
    private long value;
    private int flags;

    public IdRefRecord()
    {
        getHeader().setRecordType(1058);
    }

    public final long getValue()
    {
        return value;
    }

    public final void setValue(long value)
    {
        this.value = value;
    }

    public final int getFlags()
    {
        return flags;
    }

    public final void setFlags(int value)
    {
        flags = value;
    }

    @Override
    protected void readData(BinaryReader2 reader)
    {
        value = reader.readUInt32();
        flags = reader.readUInt16();
        // Consumes the last two bytes so the reader ends after all eight body bytes; they are not
        // kept, and writeData always emits zero for them.
        reader.readUInt16();
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        // The masks keep only the low 32 and 16 bits; for example, a flags value of 0x12345 is
        // written as 0x2345.
        writer.writeUInt32(value & 0xffffffffL);
        writer.writeUInt16(flags & 0xffff);
        writer.writeUInt16(0);
    }

    @Override
    public int getRecordSize()
    {
        return 8;
    }
}
