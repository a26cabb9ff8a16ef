package com.belvovio.editor.internal.c.a.e.internal.fax;

/**
 * Little-endian bit accumulator: the oldest bits sit at the low end and are consumed first.
 */
abstract class BitBuffer
{
    protected int bitCount;

    // Position of the next byte to read from the buffer.
    protected int bitPos;

    // Accumulator holding the buffered bits.
    protected long bits;

    public int getCount() {
        return bitCount;
    }

    public void consume(int consumeCount) {
        // The oldest bits are shifted out from the low end.
        bits >>= consumeCount;
        bitCount -= consumeCount;
    }

    // Drops up to 7 bits so the remaining count is a whole number of bytes.
    public void getTag() {
        consume(bitCount - (bitCount & 0xfffffff8));
    }

    /**
     * Returns the next trim bits without consuming them.
     */
    public int peek(int trim) {
        return (int)(bits & ((1 << trim) - 1));
    }

    /**
     * Clears the accumulator and read position, e.g. when a new chunk is opened.
     */
    protected void getTagId() {
        bitCount = bitPos = 0;
        bits = 0;
    }
}
