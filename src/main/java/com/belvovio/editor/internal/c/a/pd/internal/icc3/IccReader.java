/*
 * Wraps a stream to read big-endian ICC data: each integer is read through BinaryReader2 and then
 * byte-swapped. The float helpers turn integers into normalized or fixed-point floats, and each
 * first checks that enough bytes remain. Tags move around the data with getPosition and
 * setPosition, which act on the underlying stream directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

public class IccReader
{
    private BinaryReader2 reader;

    public IccReader(Stream stream)
    {
        // Rewinds the stream so absolute offsets from the profile's tag table line up with stream
        // positions.
        stream.setPosition(0L);
        reader = new BinaryReader2(stream);
    }

    public byte readByte()
    {
        return (byte)(reader.readByte() & 0xFF);
    }

    public int readUInt16()
    {
        return swap16(reader.readUInt16());
    }

    public long readUInt32()
    {
        return swap32(reader.readUInt32());
    }

    public long readUInt64()
    {
        return swap64(reader.readUInt64());
    }

    public byte[] readBytes(int count)
    {
        return reader.readBytes(count);
    }

    public float[] readUInt8Floats(int count)
    {
        checkCount(count, 1);
        float[] floats = new float[count];
        for (int i = 0; i < count; i++)
        {
            // 8-bit samples scale to 0..1: 255 gives 1.0 and 128 gives about 0.502.
            floats[i] = (readByte() & 0xFF) / 255.0f;
        }
        return floats;
    }

    public float[] readUInt16Floats(int count)
    {
        checkCount(count, 2);
        float[] floats = new float[count];
        for (int i = 0; i < count; i++)
        {
            // 16-bit samples scale to 0..1: 65535 gives 1.0.
            floats[i] = (readUInt16() & 0xFFFF) / 65535.0f;
        }
        return floats;
    }

    public float[] readFixed32Floats(int count)
    {
        checkCount(count, 4);
        float[] floats = new float[count];
        for (int i = 0; i < count; i++)
        {
            // The int cast makes the value signed 16.16 fixed point: 0x00010000 gives 1.0,
            // 0x00018000 gives 1.5 and 0xFFFF0000 gives -1.0.
            floats[i] = (int) (readUInt32() & 0xFFFFFFFFL) / 65536.0f;
        }
        return floats;
    }

    public long[] readUInt32Array(int count)
    {
        checkCount(count, 4);
        long[] longs = new long[count];

        for (int i = 0; i < count; i++)
        {
            longs[i] = readUInt32();
        }
        return longs;
    }

    public void finish()
    {
        reader.close();
    }

    /**
     * Rejects a negative count, or a count whose bytes exceed what is left in the stream, before
     * any array is allocated. For example, 10 fixed-point values need 40 bytes. The count is
     * widened to long so the product cannot overflow.
     */
    private void checkCount(int count, int elementSize)
    {
        long remaining = reader.baseStream().getLength() - reader.baseStream().getPosition();
        if (count < 0 || (long) count * elementSize > remaining)
            throw new InvalidTagException();
    }

    /**
     * Takes the first two bytes of the value's byte form and places the first one in the high
     * position.
     */
    private static int swap16(int value)
    {
        final byte[] bytes = BitConverter2.getBytes(value);
        return (int)((bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF);
    }

    /**
     * @param value (long)
     * @return (long)
     */
    private static long swap32(long value)
    {
        // Reverses the value's byte form before reading it back as an unsigned 32-bit number.
        final byte[] bytes = BitConverter2.getBytes(value);
        Array2.reverse(Array2.wrap(bytes));
        return (long)BitConverter2.toUInt32(bytes, 0);
    }

    private static long swap64(long value)
    {
        final byte[] bytes = BitConverter2.getBytesUInt64(value);
        Array2.reverse(Array2.wrap(bytes));
        return (long)BitConverter2.toInt64(bytes, 0);
    }

    public long getPosition() {
        return reader.baseStream().getPosition();
    }

    public void setPosition(long position){
        reader.baseStream().setPosition(position);
    }
}
