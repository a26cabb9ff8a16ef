/*
 * Reads and writes the info header of a bitmap and computes the byte size of the color table that
 * follows it. read accepts the 12-byte core form, which has 16-bit width and height and no
 * compression or color-count fields. For any other size it reads the fields of the 40-byte layout.
 * Because size is reset to 40 after reading the core form, write, which always emits 40 bytes of
 * fields, records a size that matches what it wrote in that case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class BitmapInfoHeader
{
    public static final int HEADER_SIZE = 40;

    public int size = 40; //uint
    public int width = 0; //int
    public int height = 0; //int
    public int planes = 0; //ushort
    public int bitCount = 0; //ushort
    public long compression = 0; //uint
    public long sizeImage = 0; //uint
    public int xPelsPerMeter = 0; //int
    public int yPelsPerMeter = 0; //int
    public long clrUsed = 0; //uint
    public long clrImportant = 0; //uint

    public void read(BinaryReader2 reader)
    {
        size = reader.readInt32(); // uint
        switch (size)
        {
            case 12:
                // Only width, height, planes and bit count are read in the core form. Compression,
                // image size, resolutions and color counts keep whatever values the object already
                // held, which is zero on a new instance.
                size = HEADER_SIZE;
                width = (int)(reader.readUInt16() & 0xFFFF); // ushort
                height = (int)(reader.readUInt16() & 0xFFFF); // ushort
                planes = reader.readUInt16(); // ushort
                bitCount = reader.readUInt16(); // ushort
                break;
            default:
                // Any size other than 12 lands here, including sizes above 40; only the 40-byte
                // layout's fields are consumed.
                width = (int)reader.readInt32(); // int
                height = (int)reader.readInt32(); // int
                planes = reader.readUInt16(); // ushort
                bitCount = reader.readUInt16(); // ushort
                compression = reader.readUInt32(); // uint
                sizeImage = reader.readUInt32(); // uint
                xPelsPerMeter = reader.readInt32(); // int
                yPelsPerMeter = reader.readInt32(); // int
                clrUsed = reader.readUInt32(); // uint
                clrImportant = reader.readUInt32(); // uint
                break;
        }
    }

    public void write(BinaryWriter writer)
    {
        // Writes 4 + 4 + 4 + 2 + 2 + 6 * 4 = 40 bytes, matching HEADER_SIZE.
        writer.writeInt32((int)size);
        writer.writeInt32(width);
        writer.writeInt32(height);
        writer.writeInt16((short)planes);
        writer.writeInt16((short)bitCount);
        writer.writeInt32((int)compression);
        writer.writeInt32((int)sizeImage);
        writer.writeInt32((int)xPelsPerMeter);
        writer.writeInt32((int)yPelsPerMeter);
        writer.writeInt32((int)clrUsed);
        writer.writeInt32((int)clrImportant);
    }

    /// <summary>
    /// Return palette byte count
    /// </summary>
    public int getPaletteByteCount()
    {
        if ((bitCount & 0xFFFF) == 32)
        {
            // With 32 bits and compression 3, three 4-byte channel masks follow the header, which
            // gives 12 bytes.
            if ((compression & 0xFFFFFFFFL) == 3)
                return 3 * 4;
            // 32 bit, BGR0 format. 4-byte
            return 0;
        }

        if ((bitCount & 0xFFFF) == 24)
        {
            // 3 bytes for each pixel
            return 0;
        }
        else
        {
            // one 4-byte entry per palette color
            int i = ((clrUsed & 0xFFFFFFFFL) != 0 ? (int)clrUsed : 1 << (bitCount & 0xFFFF));
            // Each palette entry is 4 bytes. Bit count 8 with clrUsed 0 gives 1 << 8 = 256
            // entries, or 1024 bytes, and clrUsed 16 gives 64 bytes. Any bit count other than 24
            // or 32, such as 16, also takes this path.
            int lengthPerColorTemplate = 4;
            return i * lengthPerColorTemplate;
        }
    }
}
