/*
 * Value holder for an unsigned 32-bit id and three signed 32-bit ints. It reads and writes them in
 * the order id, first, second, third, 16 bytes in all. It extends no Record class and carries no
 * header of its own.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ColorRecord3
{
    private long id;
    private int first, second, third;

    public ColorRecord3()
    {
    }

    public ColorRecord3(long id, int first, int second, int third)
    {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public long getId()
    {
        return id;
    }

    public int getFirst()
    {
        return first;
    }

    public int getSecond()
    {
        return second;
    }

    public int getThird()
    {
        return third;
    }

    /**
     * Expects the reader at the start of the 16 bytes; all four fields are replaced in write
     * order.
     */
    public void readFrom(BinaryReader2 reader)
    {
        id = reader.readUInt32();
        first = reader.readInt32();
        second = reader.readInt32();
        third = reader.readInt32();
    }

    public void writeTo(BinaryWriter writer)
    {
        writer.writeUInt32(TypeHelper.toUnsignedLong(Long.valueOf(id), 10));
        writer.writeInt(first);
        writer.writeInt(second);
        writer.writeInt(third);
    }
}
