/*
 * Converts between one caller-owned stream and fixed-width integers, floats, doubles and rational
 * pairs, with the byte order fixed at construction. Every typed read goes through readValue, which
 * fills the shared scratch buffer using readFully and assembles an unsigned long from it. Every
 * typed write goes through writeValue, which splits a long back into that buffer and writes its
 * first size bytes. Reads and writes start at the stream's current position and advance it, so
 * callers place the position first with seek or setPosition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffSRational;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads and writes TIFF values over a seekable stream, in the byte order the TIFF header names:
 * 18761 (0x4949, "II") little-endian, 19789 (0x4D4D, "MM") big-endian. The same reader as
 * c.a.e.internal.io.TiffDataStream, for the imaging TIFF classes (tiff4, arraydata, ccitt3).
 */
public class ByteSource
{
    private final Stream2 stream;
    private final boolean bigEndian;
    /**
     * Eight bytes covers the widest value, a double; narrower values use only the first size
     * bytes, and every call reuses this one array.
     */
    private final byte[] buffer = new byte[8];

    public ByteSource(Stream2 stream)
    {
        // With no byte order given, 18761 is used, so values are little-endian.
        this(stream, 18761);
    }

    public ByteSource(Stream2 stream, int byteOrder)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        this.stream = stream;
        // Any value other than 19789 means little-endian, not just 18761.
        this.bigEndian = byteOrder == 19789;
    }

    public Stream2 getStream()
    {
        return stream;
    }

    public long getPosition()
    {
        return stream.getPosition();
    }

    public void setPosition(long position)
    {
        stream.setPosition(position);
    }

    public long getLength()
    {
        return stream.getLength();
    }

    // The stream is the caller's: it stays open, only what was written is flushed.
    public void dispose()
    {
        stream.flush();
    }

    public long seek(long offset, int origin)
    {
        return stream.seek(offset, origin);
    }

    /**
     * Everything the stream holds, from its start; the position is kept.
     */
    public byte[] toArray()
    {
        long position = stream.getPosition();
        stream.seek(0, 0);
        byte[] data = readBytes(stream.getLength());
        // Restoring the saved position leaves the caller's reading place unchanged even though the
        // whole stream was just read.
        stream.setPosition(position);
        return data;
    }

    public void readFully(byte[] data)
    {
        readFully(data, data.length);
    }

    private void readFully(byte[] data, int count)
    {
        int done = 0;
        while (done < count)
        {
            // read may return fewer bytes than asked, so the loop asks again for the rest; a
            // return of 0 or less means the stream ended before count bytes arrived, and that
            // throws.
            int n = stream.read(data, done, count - done);
            if (n <= 0)
            {
                throw new IOException("Unexpected end of the TIFF stream.");
            }
            done += n;
        }
    }

    public byte[] readBytes(long count)
    {
        byte[] data = new byte[(int) count];
        readFully(data);
        return data;
    }

    private long readValue(int size)
    {
        readFully(buffer, size);
        // Bytes are masked and shifted in, so the result is unsigned: four bytes FF FF FF FF give
        // 4294967295, not -1.
        long value = 0;
        for (int i = 0; i < size; i++)
        {
            // Little-endian takes the bytes from last to first. For example, size 2 with bytes
            // 0x34 0x12 gives 0x1234 little-endian and 0x3412 big-endian.
            int b = buffer[bigEndian ? i : size - 1 - i] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public int readUInt16()
    {
        return (int) readValue(2);
    }

    public long readUInt32()
    {
        return readValue(4);
    }

    public int[] readUShorts(long count)
    {
        int[] values = new int[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            // Kept unsigned, so FF FF reads as 65535.
            values[i] = (int) readValue(2);
        }
        return values;
    }

    public short[] readShorts(long count)
    {
        short[] values = new short[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            // The cast makes the value signed, so 65535 becomes -1.
            values[i] = (short) readValue(2);
        }
        return values;
    }

    public int[] readInts(long count)
    {
        int[] values = new int[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            // The cast keeps the low 32 bits, so 4294967295 becomes -1.
            values[i] = (int) readValue(4);
        }
        return values;
    }

    /**
     * Unsigned 32-bit values.
     */
    public long[] readULongs(long count)
    {
        long[] values = new long[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = readValue(4);
        }
        return values;
    }

    public float[] readFloats(long count)
    {
        float[] values = new float[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = Float.intBitsToFloat((int) readValue(4));
        }
        return values;
    }

    public double[] readDoubles(long count)
    {
        double[] values = new double[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            // With 8 bytes the shifts fill all 64 bits, so the double's sign bit survives.
            values[i] = Double.longBitsToDouble(readValue(8));
        }
        return values;
    }

    public Rational2[] readRationals(long count)
    {
        Rational2[] values = new Rational2[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            // Numerator comes first in the stream, then denominator, both read as unsigned 32-bit
            // values.
            long numerator = readValue(4);
            values[i] = new Rational2(numerator, readValue(4));
        }
        return values;
    }

    /**
     * Signed rationals: signed 32-bit numerator, then denominator.
     */
    public TiffSRational[] readSRationals(long count)
    {
        TiffSRational[] values = new TiffSRational[(int) count];
        for (int i = 0; i < values.length; i++)
        {
            // Casting each 32-bit value to int makes both parts signed.
            int numerator = (int) readValue(4);
            values[i] = new TiffSRational(numerator, (int) readValue(4));
        }
        return values;
    }

    public void writeBytes(byte[] data)
    {
        stream.write(data, 0, data.length);
    }

    public void write(byte[] data)
    {
        writeBytes(data);
    }

    public void write(byte[] data, int offset, int count)
    {
        stream.write(data, offset, count);
    }

    private void writeValue(long value, int size)
    {
        for (int i = 0; i < size; i++)
        {
            // Byte i takes bits 8i to 8i+7 and is stored at index i for little-endian or size-1-i
            // for big-endian. For example, 0x1234 with size 2 little-endian writes 0x34 then 0x12.
            // Bits above size*8 are dropped.
            buffer[bigEndian ? size - 1 - i : i] = (byte) (value >>> (8 * i));
        }
        stream.write(buffer, 0, size);
    }

    public void writeUInt16(int value)
    {
        writeValue(value, 2);
    }

    public void writeUInt32(long value)
    {
        writeValue(value, 4);
    }

    public void writeUShorts(int[] values)
    {
        for (int value : values)
        {
            // Only the low 16 bits of each int are written.
            writeValue(value, 2);
        }
    }

    public void writeShorts(short[] values)
    {
        for (short value : values)
        {
            // The short is sign-extended to long, but only its low 16 bits are written, so -1
            // writes FF FF.
            writeValue(value, 2);
        }
    }

    /**
     * Unsigned 32-bit values.
     */
    public void write(long[] values)
    {
        for (long value : values)
        {
            // Only the low 32 bits of each value are written.
            writeValue(value, 4);
        }
    }

    public void write(int[] values)
    {
        for (int value : values)
        {
            writeValue(value, 4);
        }
    }

    public void write(float[] values)
    {
        for (float value : values)
        {
            // Raw bits are written unchanged, the reverse of intBitsToFloat in readFloats.
            writeValue(Float.floatToRawIntBits(value), 4);
        }
    }

    public void write(double[] values)
    {
        for (double value : values)
        {
            writeValue(Double.doubleToRawLongBits(value), 8);
        }
    }

    public void write(Rational2[] values)
    {
        for (Rational2 value : values)
        {
            // Numerator then denominator, the order readRationals expects.
            writeValue(value.getNumerator(), 4);
            writeValue(value.getDenominator(), 4);
        }
    }

    public void writeSRationals(TiffSRational[] values)
    {
        for (TiffSRational value : values)
        {
            writeValue(value.getNominator(), 4);
            writeValue(value.getDenominator(), 4);
        }
    }
}
