/*
 * Reads and writes fixed-size primitives and primitive arrays over a StreamContainer, converting
 * between values and bytes with a ByteConverter2.ByteOrder fixed at construction. Scalar reads and
 * writes share one 8-byte scratch array: reads fill it with readFully and decode it from index 0,
 * and writes encode into it and emit exactly the value's width. Array reads check hasRemaining
 * before each element and stop at the end of the stream, leaving the rest of the target untouched.
 * Array writes have no end check.
 */
package com.belvovio.editor.internal.c.a.i.internal.bytebuffer;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.i.internal.bytes.ByteConverter2;

import java.util.Arrays;

public class EndianBinaryStream {
    private final StreamContainer stream;
    /**
     * The one-argument constructor takes ByteConverter2's default order.
     */
    private final ByteConverter2.ByteOrder byteOrder;
    /**
     * Eight bytes fit the widest values, long and double; narrower values use the leading bytes.
     */
    private final byte[] scratch = new byte[8];

    public EndianBinaryStream(StreamContainer stream)
    {
        this.stream = stream;
        this.byteOrder = ByteConverter2.getDefaultOrder();
    }

    public EndianBinaryStream(StreamContainer stream, ByteConverter2.ByteOrder byteOrder)
    {
        this.stream = stream;
        this.byteOrder = byteOrder;
    }

    public byte readByte()
    {
        // Reads one byte straight from the container, without scratch or readFully.
        return (byte) stream.readByte();
    }

    /**
     * Pulls two bytes into scratch and decodes them from index 0. If the stream reports -1 before
     * any byte arrives, readFully zero-fills scratch, so the result is 0 instead of an error.
     */
    public short readInt16()
    {
        readFully(2);
        return byteOrder.toInt16(scratch, 0);
    }

    public int readUInt16()
    {
        readFully(2);
        return byteOrder.toUInt16(scratch, 0);
    }

    public char readChar()
    {
        readFully(2);
        return byteOrder.toChar(scratch, 0);
    }

    public int readInt32()
    {
        readFully(4);
        return byteOrder.toInt32(scratch, 0);
    }

    public long readUInt32()
    {
        readFully(4);
        return byteOrder.toUInt32(scratch, 0);
    }

    public long readInt64()
    {
        readFully(8);
        return byteOrder.toInt64(scratch, 0);
    }

    public long readUInt64()
    {
        readFully(8);
        return byteOrder.toUInt64(scratch, 0);
    }

    public float readSingle()
    {
        readFully(4);
        return byteOrder.toSingle(scratch, 0);
    }

    public double readDouble()
    {
        readFully(8);
        return byteOrder.toDouble(scratch, 0);
    }

    /**
     * Fills values starting at offset through the buffer form of readFully, bypassing scratch.
     */
    public void readBytes(byte[] values, int offset, int count)
    {
        readFully(values, offset, count);
    }

    /**
     * Reads up to length values into array starting at offset. With length 5 and only 6 bytes
     * left, it stores 3 values and leaves the last 2 slots as they were. With 5 bytes left, the
     * third read finds a single byte and readFully throws. No count is returned, so callers cannot
     * tell how many slots were filled.
     */
    public void readInt16Array(short[] array, int offset, int length)
    {
        int counter = 0;

        while (counter < length && hasRemaining())
        {
            readFully(2);
            array[offset] = byteOrder.toInt16(scratch, 0);
            counter++;
            offset++;
        }
    }

    /**
     * Same loop as readInt16Array, with each two-byte value decoded as unsigned into an int.
     */
    public void readUInt16Array(int[] array, int offset, int length)
    {
        int counter = 0;

        while (counter < length && hasRemaining())
        {
            readFully(2);
            array[offset] = byteOrder.toUInt16(scratch, 0);
            counter++;
            offset++;
        }
    }

    public void readInt32Array(int[] array, int offset, int length)
    {
        int counter = 0;

        while (counter < length && hasRemaining())
        {
            readFully(4);
            array[offset] = byteOrder.toInt32(scratch, 0);
            counter++;
            offset++;
        }
    }

    public void readCharArray(char[] array, int offset, int length)
    {
        int counter = 0;

        while (counter < length && hasRemaining())
        {
            readFully(2);
            array[offset] = byteOrder.toChar(scratch, 0);
            counter++;
            offset++;
        }
    }

    /**
     * Same loop with four-byte values decoded as unsigned into longs.
     */
    public void readUInt32Array(long[] array, int offset, int length)
    {
        int counter = 0;

        while (counter < length && hasRemaining())
        {
            readFully(4);
            array[offset] = byteOrder.toUInt32(scratch, 0);
            counter++;
            offset++;
        }
    }

    public void readInt64Array(long[] array, int offset, int length)
    {
        int counter = 0;

        while (counter < length && hasRemaining())
        {
            readFully(8);
            array[offset] = byteOrder.toInt64(scratch, 0);
            counter++;
            offset++;
        }
    }

    public void readUInt64Array(long[] array, int offset, int length)
    {
        int counter = 0;

        while (counter < length && hasRemaining())
        {
            readFully(8);
            array[offset] = byteOrder.toUInt64(scratch, 0);
            counter++;
            offset++;
        }
    }

    public void readSingleArray(float[] array, int offset, int length)
    {
        int counter = 0;

        while (counter < length && hasRemaining())
        {
            readFully(4);
            array[offset] = byteOrder.toSingle(scratch, 0);
            counter++;
            offset++;
        }
    }

    public void readDoubleArray(double[] array, int offset, int length)
    {
        int counter = 0;

        while (counter < length && hasRemaining())
        {
            readFully(8);
            array[offset] = byteOrder.toDouble(scratch, 0);
            counter++;
            offset++;
        }
    }

    /**
     * The array reads rely on this position-versus-length test to stop; the scalar reads do not
     * call it.
     */
    public boolean hasRemaining()
    {
        return stream.getPosition() < stream.getLength();
    }

    /**
     * Goes through scratch like the wider writes, overwriting whatever the previous read left
     * there.
     */
    public void writeByte(byte value)
    {
        scratch[0] = value;
        stream.write(scratch, 0, 1);
    }

    public void writeInt16(short value)
    {
        // The encoder fills scratch from index 0, so writing its first two bytes emits exactly
        // this value.
        byteOrder.putInt16(value, scratch, 0);
        stream.write(scratch, 0, 2);
    }

    public void writeUInt16(int value)
    {
        byteOrder.putUInt16(value, scratch, 0);
        stream.write(scratch, 0, 2);
    }

    public void writeInt32(int value)
    {
        byteOrder.putInt32(value, scratch, 0);
        stream.write(scratch, 0, 4);
    }

    public void writeChar(char value)
    {
        byteOrder.putChar(value, scratch, 0);
        stream.write(scratch, 0, 2);
    }

    public void writeUInt32(long value)
    {
        byteOrder.putUInt32(value, scratch, 0);
        stream.write(scratch, 0, 4);
    }

    public void writeInt64(long value)
    {
        byteOrder.putInt64(value, scratch, 0);
        stream.write(scratch, 0, 8);
    }

    public void writeUInt64(long value)
    {
        byteOrder.putUInt64(value, scratch, 0);
        stream.write(scratch, 0, 8);
    }

    public void writeSingle(float value)
    {
        byteOrder.putSingle(value, scratch, 0);
        stream.write(scratch, 0, 4);
    }

    public void writeDouble(double value)
    {
        byteOrder.putDouble(value, scratch, 0);
        stream.write(scratch, 0, 8);
    }

    public void writeBytes(byte[] values, int offset, int count)
    {
        stream.write(values, offset, count);
    }

    /**
     * Writes length values from offset one at a time through scratch. The array must hold offset
     * plus length elements; otherwise the indexing throws partway, after the earlier values are
     * already written.
     */
    public void writeInt16Array(short[] array, int offset, int length)
    {
        int c = 0;

        while (c < length)
        {
            byteOrder.putInt16(array[offset], scratch, 0);
            stream.write(scratch, 0, 2);
            c++;
            offset++;
        }
    }

    public void writeUInt16Array(int[] array, int offset, int length)
    {
        int c = 0;

        while (c < length)
        {
            byteOrder.putUInt16(array[offset], scratch, 0);
            stream.write(scratch, 0, 2);
            c++;
            offset++;
        }
    }

    public void writeInt32Array(int[] array, int offset, int length)
    {
        int c = 0;

        while (c < length)
        {
            byteOrder.putInt32(array[offset], scratch, 0);
            stream.write(scratch, 0, 4);
            c++;
            offset++;
        }
    }

    public void writeCharArray(char[] array, int offset, int length)
    {
        int c = 0;

        while (c < length)
        {
            byteOrder.putChar(array[offset], scratch, 0);
            stream.write(scratch, 0, 2);
            c++;
            offset++;
        }
    }

    public void writeUInt32Array(long[] array, int offset, int length)
    {
        int c = 0;

        while (c < length)
        {
            byteOrder.putUInt32(array[offset], scratch, 0);
            stream.write(scratch, 0, 4);
            c++;
            offset++;
        }
    }

    public void writeInt64Array(long[] array, int offset, int length)
    {
        int c = 0;

        while (c < length)
        {
            byteOrder.putInt64(array[offset], scratch, 0);
            stream.write(scratch, 0, 8);
            c++;
            offset++;
        }
    }

    public void writeUInt64Array(long[] array, int offset, int length)
    {
        int c = 0;

        while (c < length)
        {
            byteOrder.putUInt64(array[offset], scratch, 0);
            stream.write(scratch, 0, 8);
            c++;
            offset++;
        }
    }

    public void writeSingleArray(float[] array, int offset, int length)
    {
        int c = 0;

        while (c < length)
        {
            byteOrder.putSingle(array[offset], scratch, 0);
            stream.write(scratch, 0, 4);
            c++;
            offset++;
        }
    }

    public void writeDoubleArray(double[] array, int offset, int length)
    {
        int c = 0;

        while (c < length)
        {
            byteOrder.putDouble(array[offset], scratch, 0);
            stream.write(scratch, 0, 8);
            c++;
            offset++;
        }
    }

    /**
     * Loops until count bytes have landed in scratch from index 0. Each pass asks read for the
     * still-missing count at the current fill point; for 4 bytes, a read of 3 followed by a read
     * of 1 ends with count 0.
     */
    private void readFully(int count)
    {
        int totalRead = 0;

        do
        {
            int read = stream.read(scratch, totalRead, count);
            if (read == -1)
            {
                if (totalRead != 0)
                {
                    // Clears the stale tail so that no bytes from an earlier value are left in
                    // scratch when the exception leaves.
                    Arrays.fill(scratch, totalRead, scratch.length, (byte)0);
                    throw new IOException("Unexpected end of stream!");
                }
                else
                {
                    // A -1 before any byte zeroes the whole of scratch and returns quietly, so the
                    // caller decodes 0 at the end of the stream.
                    Arrays.fill(scratch, (byte) 0);
                    break;
                }
            }

            // read may return fewer bytes than asked, so the next pass requests only the remainder
            // at the advanced index.
            count -= read;
            totalRead += read;
        }
        while (count > 0);
    }

    /**
     * Same loop as the scratch version, but it writes into the caller's buffer at offset plus the
     * bytes already read.
     */
    private void readFully(byte[] buffer, int offset, int count)
    {
        int totalRead = 0;

        do
        {
            int read = stream.read(buffer, offset + totalRead, count);
            if (read == -1)
            {
                if (totalRead != 0)
                {
                    Arrays.fill(buffer, totalRead, buffer.length, (byte)0);
                    throw new IOException("Unexpected end of stream!");
                }
                else
                {
                    Arrays.fill(buffer, (byte) 0);
                    break;
                }
            }

            count -= read;
            // offset stays fixed while totalRead moves the write point forward and count shrinks
            // to the bytes still missing.
            totalRead += read;

        }
        while (count > 0);
    }
}
