/*
 * Reads single bits from a byte array, loading the next byte whenever the bit index leaves 0..7,
 * and readBits packs a run of bits into an int with the first bit highest. With msbFirst true,
 * bits within a byte come out from bit 0 upward; with false, the default, they come out from bit 7
 * downward.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class BitReader {
    private byte[] data;
    private boolean msbFirst;
    private int currentByte;
    private int bitIndex;
    private int position;

    public int getPosition() {
        return this.position;
    }

    /**
     * Resetting bitIndex to its boundary value makes the next readBit load the byte at the new
     * position, dropping any partly read byte.
     */
    public void setPosition(int value) {
        if (value < 0) {
            throw new ArgumentException("Position cannot be less than zero");
        }
        if (value > ArrayHelper2.wrap(this.data).getLength()) {
            throw new ArgumentException("Position is out of data bounds");
        }
        this.position = value;
        this.bitIndex = this.msbFirst ? 7 : 0;
    }

    public BitReader(byte[] data, boolean msbFirst) {
        Trace.assertTrue(data != null);
        this.data = data;
        this.msbFirst = msbFirst;
        this.bitIndex = msbFirst ? 7 : 0;
    }

    public BitReader(byte[] data) {
        this(data, false);
    }

    public boolean readBit() {
        return this.msbFirst ? this.readBitDescending() : this.readBitAscending();
    }

    public int readBits(int length) {
        int result = 0;

        // Each bit is shifted in at the low end, so reading 1, 0, 1 with length 3 gives 5; a
        // length of 0 or less returns 0 and reads nothing.
        for (int remaining = length - 1; remaining >= 0; --remaining) {
            result <<= 1;
            if (this.readBit()) {
                ++result;
            }
        }

        return result;
    }

    private boolean readBitAscending() {
        // From the initial 0, the first call drops to -1 and loads data[position], then reads bit
        // 7.
        --this.bitIndex;
        if (this.bitIndex < 0) {
            this.currentByte = this.data[this.position] & 255;
            ++this.position;
            this.bitIndex = 7;
        }

        int mask = 1 << this.bitIndex & 255;
        return (this.currentByte & mask) == mask;
    }

    private boolean readBitDescending() {
        ++this.bitIndex;
        if (this.bitIndex > 7) {
            this.currentByte = this.data[this.position] & 255;
            ++this.position;
            this.bitIndex = 0;
        }

        int mask = 1 << this.bitIndex & 255;
        return (this.currentByte & mask) == mask;
    }
}
