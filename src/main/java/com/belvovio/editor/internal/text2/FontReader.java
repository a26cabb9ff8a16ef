/*
 * Reads big-endian signed and unsigned integers, raw bytes and one-byte chars from a wrapped
 * stream. Every multi-byte read goes through readBytes, which loops until the requested count
 * arrives and throws EndOfStreamException on a short read. All reads advance the shared stream, so
 * seeking through getStream sets where the next value comes from.
 */
package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;

/**
 * Reads the big-endian values of font file tables (fonttables: head, maxp, OS/2, cmap, hmtx, CFF)
 * from a stream. The tables seek through getStream().
 */
public class FontReader
{
    private final Stream stream;

    public FontReader(Stream stream)
    {
        this.stream = stream;
    }

    public Stream getStream()
    {
        return stream;
    }

    public byte readByte()
    {
        int value = stream.readByte();
        // A negative result means end of stream; checking before narrowing keeps byte 0xFF,
        // returned as -1, from looking like end.
        if (value < 0)
        {
            throw new EndOfStreamException();
        }
        return (byte) value;
    }

    public byte[] readBytes(int count)
    {
        byte[] buffer = new byte[count];
        int offset = 0;
        while (offset < count)
        {
            // A single read may return fewer bytes than asked, hence the loop.
            int read = stream.read(buffer, offset, count - offset);
            if (read <= 0)
            {
                throw new EndOfStreamException();
            }
            offset += read;
        }
        return buffer;
    }

    /**
     * One char per byte (table tags are four ASCII bytes).
     */
    public char[] readChars(int count)
    {
        byte[] bytes = readBytes(count);
        char[] chars = new char[count];
        for (int i = 0; i < count; i++)
        {
            chars[i] = (char) (bytes[i] & 0xFF);
        }
        return chars;
    }

    public short readInt16()
    {
        byte[] b = readBytes(2);
        // Example: bytes 0xFF 0xFE give -2.
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    public int readUInt16()
    {
        // Masking turns -2 into 65534.
        return readInt16() & 0xFFFF;
    }

    public int readInt32()
    {
        byte[] b = readBytes(4);
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    public long readUInt32()
    {
        // The long mask keeps values at or above 2^31 positive.
        return readInt32() & 0xFFFFFFFFL;
    }
}
