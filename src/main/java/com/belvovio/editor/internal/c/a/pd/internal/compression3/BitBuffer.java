/*
 * Holds state shared by bit streams: skipBits drops the low bits of the accumulator, and readBits
 * returns the lowest bits without consuming them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression3;

abstract class BitBuffer {
    protected int bitCount;
    protected int byteIndex;
    protected long bitBuffer;

    public void skipBits(int numBits) {
        this.bitBuffer = (this.bitBuffer & 0xFFFFFFFFL) >>> numBits;
        this.bitCount -= numBits;
    }

    public void alignToByte() {
        // Drops bitCount mod 8 bits, so 13 held bits leaves 8.
        this.skipBits(bitCount - (bitCount & ~7));
    }

    public int readBits(int numBits) {
        return (int) ((this.bitBuffer & 0xFFFFFFFFL) & ((1 << numBits) - 1));
    }

    protected void reset() {
        this.bitCount = 0;
        this.byteIndex = 0;
        this.bitBuffer = 0;
    }
}
