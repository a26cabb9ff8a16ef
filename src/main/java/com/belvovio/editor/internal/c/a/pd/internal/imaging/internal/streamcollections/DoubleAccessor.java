package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BitConverters;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads and writes doubles as 8-byte values through ByteSampler.converter, at explicit stream
 * positions.
 */
class DoubleAccessor extends ValueAccessor
{
    /**
     * The scratch array is static, so all instances share it.
     */
    private static final byte[] scratch = new byte[8];

    public synchronized Double readDouble(Stream2 src, long pos)
    {
        // The stream's lock keeps the seek and the read together, so no other thread can move the
        // position in between.
        synchronized (lockObject(src))
        {
            src.setPosition(pos);
            src.read(scratch, 0, scratch.length);
            return BitConverters.ByteSampler.toDouble(scratch, 0);
        }
    }

    public synchronized double readDoubleValue(Stream2 src, long pos)
    {
        synchronized (lockObject(src))
        {
            src.setPosition(pos);
            src.read(scratch, 0, scratch.length);
            return BitConverters.ByteSampler.toDouble(scratch, 0);
        }
    }

    @Override
    public synchronized void readArray(Stream2 stream, long pos, Object value, int start, int count)
    {
        double[] v  = (double[])value;
        synchronized (lockObject(stream))
        {
            // The position is set once, and each read advances it by 8. For example, a count of 3
            // from pos 16 covers bytes 16 to 39.
            stream.setPosition(pos);
            for (int i = 0; i < count; i++)
            {
                stream.read(scratch, 0, scratch.length);
                v[start++] = BitConverters.ByteSampler.toDouble(scratch, 0);
            }
        }
    }

    public synchronized void writeDouble(Double value, Stream2 stream, long pos)
    {
        BitConverters.ByteSampler.putDouble(value.doubleValue(), scratch, 0);
        synchronized (lockObject(stream))
        {
            stream.setPosition(pos);
            stream.write(scratch, 0, scratch.length);
        }
    }

    public synchronized void writeDouble(double value, Stream2 stream, long pos)
    {
        BitConverters.ByteSampler.putDouble(value, scratch, 0);
        synchronized (lockObject(stream))
        {
            stream.setPosition(pos);
            stream.write(scratch, 0, scratch.length);
        }
    }

    @Override
    public synchronized void writeArray(Object value, long bufferIndex, long length, Stream2 destination, long pos)
    {
        double[] buffer = (double[])value;
        // A null array writes zeros: length 4 writes 32 zero bytes.
        if (buffer == null)
        {
            scratch[0] = 0;
            scratch[1] = 0;
            scratch[2] = 0;
            scratch[3] = 0;
            scratch[4] = 0;
            scratch[5] = 0;
            scratch[6] = 0;
            scratch[7] = 0;
        }

        synchronized (lockObject(destination))
        {
            destination.setPosition(pos);
            for (long i = 0; i < length; i++)
            {
                if (buffer != null)
                {
                    BitConverters.ByteSampler.putDouble(buffer[(int)bufferIndex++], scratch, 0);
                }

                destination.write(scratch, 0, scratch.length);
            }
        }
    }

    /**
     * Size of single element.
     * @return int
     */
    @Override
    public int getElementSize()
    {
        // Every double takes 8 bytes.
        return 8;
    }

    @Override
    public void writeObject(Object value, Stream2 stream, long position)
    {
        writeDouble((Double)value, stream, position);
    }

    @Override
    public Object readObject(Stream2 stream, long position)
    {
        return readDouble(stream, position);
    }
}
