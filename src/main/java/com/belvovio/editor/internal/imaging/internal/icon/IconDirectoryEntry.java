/*
 * Wraps one 16-byte icon directory entry held in a byte array, which is built either from field
 * values or from raw bytes read from a stream. The layout is width at byte 0, height at 1, palette
 * color count at 2, reserved at 3, planes at 4, bit count at 6, image byte size at 8 and image
 * offset at 12. The getters and setters read and write that same array in place, and getData
 * returns it directly, so any change made through a setter shows up in the bytes that callers get.
 */
package com.belvovio.editor.internal.imaging.internal.icon;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;

public class IconDirectoryEntry
{
    public static final int ENTRY_SIZE = 16;
    private final byte[] data;

    /**
     * Writes the fields in layout order: four single bytes, two 16-bit values and two 32-bit
     * values, for 4+4+8 = 16 bytes, which is ENTRY_SIZE.
     */
    public IconDirectoryEntry(int width, int height, int colorsInPalette, int bpp, int sizeInBytes, int imageOffset)
    {
        ByteArrayWriter stream = new ByteArrayWriter();
        stream.writeByte((byte) width);
        stream.writeByte((byte) height);
        // The palette count is stored only for 8 bits per pixel or less; for example, bpp 32
        // stores 0.
        stream.writeByte(bpp <= 8 ? (byte) colorsInPalette : 0);
        stream.writeByte((byte) 0);
        // Planes are written as 0 here and can be changed later with setPlanes.
        stream.write(ByteConverter2.getBytesFromInt16((short) 0));
        stream.write(ByteConverter2.getBytesFromInt16((short) bpp));
        stream.write(ByteConverter2.getBytesFromInt32(sizeInBytes));
        stream.write(ByteConverter2.getBytesFromInt32(imageOffset));
        data = stream.toArray();
    }

    /**
     * Size and offset start at 0, so callers set them later with setBytesInRes and setImageOffset
     * once the image data is placed.
     */
    public IconDirectoryEntry(int width, int height, int colorCount, int bpp)
    {
        this(width, height, colorCount, bpp, 0, 0);
    }

    /**
     * The given array is used as is, with no length check.
     */
    public IconDirectoryEntry(byte[] data)
    {
        this.data = data;
    }

    public final byte[] getData()
    {
        return data;
    }

    // A stored size of 0 stands for 256 pixels.
    public final int getWidth()
    {
        return (0xFF & getData()[0]) == 0 ? 256 : (0xFF & getData()[0]);
    }

    public final void setWidth(int value)
    {
        // Only the low byte is kept, so 256 is stored as 0, which getWidth reads back as 256.
        getData()[0] = (byte) value;
    }

    public final int getHeight()
    {
        return (0xFF & getData()[1]) == 0 ? 256 : (0xFF & getData()[1]);
    }

    public final void setHeight(int value)
    {
        getData()[1] = (byte) value;
    }

    public final byte getColorCount()
    {
        return getData()[2];
    }

    public final void setColorCount(byte value)
    {
        getData()[2] = value;
    }

    public final byte getReserved()
    {
        return getData()[3];
    }

    public final short getPlanes()
    {
        return (short) ByteConverter2.readInt32(data, 4);
    }

    public final void setPlanes(short value)
    {
        EndianConverter.ByteArrayReader.putShort(value, data, 4);
    }

    public final short getBitCount()
    {
        return (short) ByteConverter2.readInt32(data, 6);
    }

    public final void setBitCount(short value)
    {
        EndianConverter.ByteArrayReader.putShort(value, data, 6);
    }

    public final int getBytesInRes()
    {
        return ByteConverter2.readInt32Raw(data, 8);
    }

    public final void setBytesInRes(int value)
    {
        EndianConverter.ByteArrayReader.writeInt32(value, data, 8);
    }

    public final int getImageOffset()
    {
        return ByteConverter2.readInt32Raw(data, 12);
    }

    public final void setImageOffset(int value)
    {
        EndianConverter.ByteArrayReader.writeInt32(value, data, 12);
    }

    public static IconDirectoryEntry read(StreamContainer stream)
    {
        // Reads ENTRY_SIZE bytes starting at the stream's current position.
        byte[] bytes = new byte[ENTRY_SIZE];
        stream.read(bytes);
        return new IconDirectoryEntry(bytes);
    }
}
