/*
 * Wraps a BinaryReader2 with unsigned reads and with the multi-byte offset arrays that FontIndex
 * needs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class FontStreamReader
{
    private final BinaryReader2 stream;

    public FontStreamReader(BinaryReader2 stream)
    {
        this.stream = stream;
    }

    /**
     * Masks the byte to 0..255; readWord below reads the same single byte.
     */
    public short readByte()
    {
        return (short)(stream.readByte() & 0xFF);
    }

    public int readInt()
    {
        return (int)stream.readUInt32();
    }

    public short readWord()
    {
        return (short)(stream.readByte() & 0xFF);
    }

    /**
     * Each value is offSize bytes, most significant first, so with offSize 2 the bytes 01 02 give
     * 258. The shift is skipped after the last byte, so no extra zero byte is appended.
     */
    public int[] readIntArray(short offSize, int count)
    {
        final int[] res = new int[count];
        final byte[] data = stream.readBytes(offSize * count);

        for (int i = 0; i < count; i++)
        {
            for (int j = 0; j < offSize; j++)
            {
                res[i] |= data[i * offSize + j] & 0xFF;
                if (offSize - j - 1 > 0)
                    res[i] <<= 8;
            }
        }

        return res;
    }

    public BinaryReader2 getStream()
    {
        return stream;
    }

    public FontIndex openIndex()
    {
        return new FontIndex(this);
    }
}
