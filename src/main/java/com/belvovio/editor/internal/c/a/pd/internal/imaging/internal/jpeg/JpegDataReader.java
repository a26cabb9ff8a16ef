package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Reads the big-endian marker segments of a JPEG stream. Values come back through a one-element
 * array, as the segment parsers expect.
 */
public class JpegDataReader {
    private final StreamContainer2 stream;
    private final long startPosition;

    public JpegDataReader(StreamContainer2 stream)
    {
        this.stream = stream;
        this.startPosition = stream.getPosition();
    }

    public Object getSyncRoot()
    {
        return stream.getSyncRoot();
    }

    /**
     * The stream the reader reads from.
     */
    public StreamContainer2 getStream()
    {
        return stream;
    }

    /**
     * Rewinds to the position the reader was created at.
     */
    public void reset()
    {
        stream.seek(startPosition, 0);
    }

    public int getPosition()
    {
        return (int) stream.getPosition();
    }

    public boolean hasMore()
    {
        return stream.getPosition() < stream.getLength();
    }

    public void skip(int count)
    {
        stream.seek(count, 1);
    }

    public void readByte(int[] value)
    {
        value[0] = next();
    }

    /**
     * Segment lengths and intervals are unsigned 16-bit words, high byte first.
     */
    public void readInt16(int[] value)
    {
        readUInt16(value);
    }

    public void readUInt16(int[] value)
    {
        int high = next();
        value[0] = (high << 8) | next();
    }

    public void readBytes(byte[] buffer, int offset, int count)
    {
        while (count > 0)
        {
            int read = stream.read(buffer, offset, count);
            if (read <= 0)
            {
                throw endOfData();
            }
            offset += read;
            count -= read;
        }
    }

    /**
     * Skips to the next 0xFF, then past any 0xFF fill bytes, and returns the marker code.
     */
    public byte readMarkerCode()
    {
        int b = next();
        while (b != 0xFF)
        {
            b = next();
        }
        while (b == 0xFF)
        {
            b = next();
        }
        return (byte) b;
    }

    private int next()
    {
        int b = stream.readByte();
        if (b < 0)
        {
            throw endOfData();
        }
        return b & 0xFF;
    }

    private static RuntimeException endOfData()
    {
        return new ArgumentFormatException(StringUtils.DEFAULT_ERROR_MESSAGE, new ImageLoadException("Not enough data in stream."));
    }
}
