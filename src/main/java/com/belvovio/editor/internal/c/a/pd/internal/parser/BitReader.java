/*
 * Reads small bit fields from a stream, most significant bit first, loading one byte at a time and
 * counting the bytes loaded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BitReader
{
    Stream stream;
    private int bitOffset;
    private int currentByte;
    private int byteCount;

    public BitReader(Stream stream)
    {
        this.stream = stream;
    }

    public int getByteCount()
    {
        return byteCount;
    }

    /**
     * count plus the current offset must not exceed 8, because a field never spans two bytes.
     * Example: byte 0xB0 with count 3 at offset 0 gives shift 5 and mask 0xE0, so the result is 5
     * and the offset becomes 3.
     */
    public byte readBits(int count)
    {
        int bits = fillCurrentByte();
        int shiftCount = 8 - count - bitOffset;
        byte returnValue = (byte) ((bits & ((1 << count) - 1) << shiftCount) >> shiftCount);
        bitOffset += count;
        return returnValue;
    }

    private int fillCurrentByte()
    {
        if (bitOffset % 8 == 0)
        {
            bitOffset = 0;
            currentByte = stream.readByte();
            byteCount++;
        }
        return currentByte;
    }
}
