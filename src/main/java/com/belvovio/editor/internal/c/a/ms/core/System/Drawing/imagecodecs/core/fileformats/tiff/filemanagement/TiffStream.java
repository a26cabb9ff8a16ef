/*
 * Adapts TiffDataStream to the per-type read and write calls of TIFF fields. Each method forwards
 * to one TiffDataStream method, so the byte order chosen by the constructor applies to every call.
 * Rational arrays are built here, and each value is read or written as two consecutive 32-bit
 * words, numerator before denominator. Every read and write advances the shared stream position,
 * so calls must follow the field layout in order.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement;

import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffSRational;

/**
 * Reads and writes TIFF field values (BYTE, SHORT, LONG, RATIONAL, their signed forms, FLOAT and
 * DOUBLE) over a seekable stream, little-endian ("II") unless made with the "MM" order. The
 * byte-level work is TiffDataStream's; this class gives it the names the tag types call. The
 * "UInt32"/"Int32" suffix of the array readers only names the type of the count.
 */
public class TiffStream extends TiffDataStream
{
    public TiffStream(Stream stream)
    {
        super(stream);
    }

    /**
     * @param byteOrder 0x4949 ("II") little-endian or 0x4D4D ("MM") big-endian.
     */
    public TiffStream(Stream stream, int byteOrder)
    {
        super(stream, byteOrder);
    }

    /**
     * The whole buffer is filled and buffer.length is returned, so the reported count is never
     * less than the buffer size.
     */
    public int read(byte[] buffer)
    {
        readFully(buffer);
        return buffer.length;
    }

    public void write(byte[] buffer)
    {
        writeBytes(buffer);
    }

    public int readUShort()
    {
        return readUInt16();
    }

    public long readULong()
    {
        return readUInt32();
    }

    public void writeUShort(int value)
    {
        writeUInt16(value);
    }

    /**
     * Writes the 16-bit two's-complement pattern: -1 becomes 0xFFFF, which readUShort reads back
     * as 65535.
     */
    public void writeSShort(short value)
    {
        writeUInt16(value & 0xFFFF);
    }

    public void writeULong(long value)
    {
        writeUInt32(value);
    }

    /**
     * The int is sign-extended to long before writeUInt32 gets it, so -1 arrives as -1L.
     */
    public void writeSlong(int value)
    {
        writeUInt32(value);
    }

    public byte[] readUByteArrayUInt32(long count)
    {
        return readBytes(count);
    }

    public byte[] readSByteArrayUInt32(long count)
    {
        return readSBytes(count);
    }

    public int[] readUShortArrayUInt32(long count)
    {
        return readUShorts(count);
    }

    public short[] readSShortArrayUInt32(long count)
    {
        return readShorts(count);
    }

    public long[] readULongArrayInt32(int count)
    {
        return readUInts(count);
    }

    public long[] readULongArrayUInt32(long count)
    {
        return readUInts(count);
    }

    public int[] readSLongArrayInt32(int count)
    {
        return readInts(count);
    }

    public int[] readSLongArrayUInt32(long count)
    {
        return readInts(count);
    }

    public float[] readFloatArrayInt32(int count)
    {
        return readFloats(count);
    }

    public float[] readFloatArrayUInt32(long count)
    {
        return readFloats(count);
    }

    public double[] readDoubleArrayUInt32(long count)
    {
        return readDoubles(count);
    }

    public TiffRational[] readRationalArrayUInt32(long count)
    {
        // The count is cast to int, so it must fit in an int to size the array.
        TiffRational[] values = new TiffRational[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            // The numerator comes first in the file, so the two words are read in that order and
            // passed as (numerator, denominator).
            long nominator = readUInt32();
            values[i] = new TiffRational(nominator, readUInt32());
        }
        return values;
    }

    public TiffSRational[] readSRationalArrayUInt32(long count)
    {
        TiffSRational[] values = new TiffSRational[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            // Both words are read unsigned and then cast to int, which restores the sign, so
            // 0xFFFFFFFF becomes -1.
            int nominator = (int) readUInt32();
            values[i] = new TiffSRational(nominator, (int) readUInt32());
        }
        return values;
    }

    public void writeSByteArray(byte[] values)
    {
        writeSBytes(values);
    }

    public void writeUShortArray(int[] values)
    {
        writeUShorts(values);
    }

    public void writeSShortArray(short[] values)
    {
        writeShorts(values);
    }

    public void writeULongArray(long[] values)
    {
        writeUInts(values);
    }

    public void writeSLongArray(int[] values)
    {
        writeInts(values);
    }

    public void writeFloatArray(float[] values)
    {
        writeFloats(values);
    }

    public void writeDoubleArray(double[] values)
    {
        writeDoubles(values);
    }

    public void writeRationalArray(TiffRational[] values)
    {
        for (TiffRational value : values)
        {
            // Writes the numerator and then the denominator, the order readRationalArrayUInt32
            // reads them in.
            writeUInt32(value.getNominator());
            writeUInt32(value.getDenominator());
        }
    }

    public void writeSRationalArray(TiffSRational[] values)
    {
        for (TiffSRational value : values)
        {
            // Uses the same two-word layout as the unsigned rationals; readSRationalArrayUInt32
            // recovers the sign by casting each word to int.
            writeUInt32(value.getNominator());
            writeUInt32(value.getDenominator());
        }
    }
}
