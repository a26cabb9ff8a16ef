/*
 * Holds the 14-byte header that opens a bitmap file and reads or writes its five fields in order
 * through the binary reader and writer. The constructor presets the type to the two-character
 * signature.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class BitmapFileHeader
{
    /**
     * 14 is the sum 2 + 4 + 2 + 2 + 4 of the bytes that write emits.
     */
    public static final int SIZE = 14;
    private int type; //ushort
    /**
     * Unsigned 32-bit fields are held as long and narrowed to int on write, which keeps the same
     * low 32 bits. A value of 3000000000 is therefore written with the same bytes it was read
     * from.
     */
    public long fileSize = 0; //uint
    public int reserved1 = 0; //ushort
    public int reserved2 = 0; //ushort
    public long dataOffset = 0; //uint

    public BitmapFileHeader()
    {
        // "BM" signature
        setType((int)'M' << 8 | 'B');
    }

    public void read(BinaryReader2 reader)
    {
        setType(reader.readUInt16());
        fileSize = reader.readUInt32();
        reserved1 = reader.readUInt16();
        reserved2 = reader.readUInt16();
        dataOffset = reader.readUInt32();
    }

    public void write(BinaryWriter writer)
    {
        writer.writeInt16((short)(getType()));
        writer.writeInt32((int)fileSize);
        writer.writeInt16((short)reserved1);
        writer.writeInt16((short)reserved2);
        writer.writeInt32((int)dataOffset);
    }

    public int getType() { return type; }

    public void setType(int value) { type = value; }
}
