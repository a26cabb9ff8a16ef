package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

/**
 Carries the BMP header info
 */
public final class BitmapHeader
{
    int width;
    int height;
    int planes;
    int bitCount;
    int compression;
    int imageSize;
    int colorCount;
    short xPelsPerMeter;
    short yPelsPerMeter;
    short colorsUsed;
    short colorsImportant;

    /**
     Reads the Bitmap header
     @param data The source bytes.
     @param offset The offset to start reading at.
     @return The DIB header size
     */
    public int readHeader(byte[] data, int offset)
    {
        // The header is twelve consecutive 2-byte fields, 24 bytes in all. The first field is the
        // size declared by the data, which may be larger than the part read here.
        int size = BinaryIO.readUInt16(data, offset);
        offset += 2;
        this.width = BinaryIO.readUInt16(data, offset);
        offset += 2;
        this.height = BinaryIO.readUInt16(data, offset);
        offset += 2;
        this.planes = BinaryIO.readUInt16(data, offset);
        offset += 2;
        this.bitCount = BinaryIO.readUInt16(data, offset);
        offset += 2;
        this.compression = BinaryIO.readUInt16(data, offset);
        offset += 2;
        this.imageSize = BinaryIO.readUInt16(data, offset);
        offset += 2;
        this.colorCount = BinaryIO.readUInt16(data, offset);
        offset += 2;
        // From here on the fields are read with readInt16 into shorts instead of readUInt16 into
        // ints.
        this.xPelsPerMeter = BinaryIO.readInt16(data, offset);
        offset += 2;
        this.yPelsPerMeter = BinaryIO.readInt16(data, offset);
        offset += 2;
        this.colorsUsed = BinaryIO.readInt16(data, offset);
        offset += 2;
        this.colorsImportant = BinaryIO.readInt16(data, offset);
        offset += 2;

        // A declared size below 24 is raised to 24, so a caller that skips by the returned size
        // never lands inside the fields already read.
        if (size < 24)
            size = 24;

        // This can be more than the 24 bytes consumed, for example 40 when the data declares a
        // larger header. Fields past the first 24 bytes are not read.
        return size;
    }

    /**
     Gets the header size
     @return The header size
     */
    public int getHeaderSize()
    {
            // This is fixed and ignores the size returned by readHeader. It matches the 24 bytes
            // that writeHeader always produces.
            return 24;
    }

    /**
     Writes the BMP header
     @param data The target bytes.
     @param offset The offset to start writing at.
     @return The offset after the header.
     */
    public int writeHeader(byte[] data, int offset)
    {
        // The size field is always written as 24, whatever size was read, so the output header
        // holds only these twelve fields.
        BinaryIO.writeInt16(data, offset, (short) 24);
        offset += 2;
        // Int fields are cast to short, so values above 32767 do not survive. For example, a width
        // of 70000 is written as 4464.
        BinaryIO.writeInt16(data, offset, (short) this.width);
        offset += 2;
        BinaryIO.writeInt16(data, offset, (short) this.height);
        offset += 2;
        BinaryIO.writeInt16(data, offset, (short) this.planes);
        offset += 2;
        BinaryIO.writeInt16(data, offset, (short) this.bitCount);
        offset += 2;
        BinaryIO.writeInt16(data, offset, (short) this.compression);
        offset += 2;
        BinaryIO.writeInt16(data, offset, (short) this.imageSize);
        offset += 2;
        BinaryIO.writeInt16(data, offset, (short) this.colorCount);
        offset += 2;
        BinaryIO.writeInt16(data, offset, this.xPelsPerMeter);
        offset += 2;
        BinaryIO.writeInt16(data, offset, this.yPelsPerMeter);
        offset += 2;
        BinaryIO.writeInt16(data, offset, this.colorsUsed);
        offset += 2;
        BinaryIO.writeInt16(data, offset, this.colorsImportant);
        offset += 2;

        // The result is always the input offset plus 24.
        return offset;
    }
}
