/*
 * Bit accumulator shared by BitWriter and StripReader2: bits keeps only its low 32 bits, bitCount
 * counts the valid ones, and byteIndex points into the subclass's byte buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

abstract class BitBuffer {

    protected int byteIndex;
    protected long bits;
    protected int bitCount;

    public int getBitCount() {
        return bitCount;
    }

    public void consumeBits(int count) {
        bits = ((bits & 0xFFFFFFFFL) >> count) & 0xFFFFFFFFL;
        bitCount -= count;
    }

    public void alignToByte() {
        // Drops bitCount mod 8 bits. Example: 13 held bits become 8.
        consumeBits(bitCount - (bitCount & ~7));
    }

    public int peekBits(int count) {
        return (int) (((bits & 0xFFFFFFFFL) & ((1 << count) - 1)) & 0xFFFFFFFFL);
    }

    protected void reset() {
        byteIndex = 0;
        bitCount = 0;
        bits = 0;
    }
}
