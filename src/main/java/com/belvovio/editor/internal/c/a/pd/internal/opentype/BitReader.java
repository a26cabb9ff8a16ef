/*
 * Reads single bits or multi-bit values from a byte array. It loads one byte at a time into
 * currentByte and tracks the bit within it through bitIndex. The direction flag picks which of two
 * stepping routines runs. Each routine starts one step outside the byte, so the first call loads
 * data[position].
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System.Array2;

class BitReader {
    /**
     Position in bytes
    
    */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int value) {
        if (value < 0) {
            throw new ArgumentException("Position cannot be less than zero");
        }

        if (value > Array2.wrap(data).getLength()) {
            throw new ArgumentException("Position is out of data bounds");
        }

        position = value;

        // Resetting bitIndex makes the next read load the byte at the new position instead of
        // continuing in the old one.
        bitIndex = msbFirst ? 7 : 0;
    }

    private byte[] data;

    private boolean msbFirst;

    public BitReader(byte[] data, boolean msbFirst) {
        Assert.isTrue(data != null);
        this.data = data;
        this.msbFirst = msbFirst;
        bitIndex = this.msbFirst ? 7 : 0;
    }

    public BitReader(byte[] data) {
        this(data, false);
    }

    public boolean readBit() {
        return this.msbFirst ? readBitLsbFirst() : readBitMsbFirst();
    }

    public int readBits(int bitsCount) {
        int localResult = 0;

        // The first bit read becomes the most significant: bits 1, 0, 1 give 5, and a count of
        // zero returns 0.
        for (int i = bitsCount - 1; i >= 0; i--) {
            localResult <<= 1;

            if (readBit()) {
                localResult |= 1;
            }
        }

        return localResult;
    }

    /**
     Locally stored current byte
    
    */
    private int currentByte;

    /**
     Index of the last read bit in current byte
    
    */
    private int bitIndex;

    private boolean readBitMsbFirst() {
        bitIndex--;

        if (bitIndex < 0) {
            // Move to next byte
            currentByte = data[position] & 0xff;
            position++;
            // Set index to the end of byte
            bitIndex = 7;
        }

        // For bitIndex 7 the mask is 0x80, which is negative as a byte, so both sides are masked
        // with 0xff before comparing.
        byte mask = (byte) (1 << bitIndex);

        return (currentByte & (mask & 0xff)) == (mask & 0xff);
    }

    private boolean readBitLsbFirst() {
        bitIndex++;

        if (bitIndex > 7) {
            // move to next byte
            currentByte = data[position] & 0xff;
            position++;
            // set index to the begin of byte
            bitIndex = 0;
        }

        byte mask = (byte) (1 << bitIndex);

        return (currentByte & (mask & 0xff)) == (mask & 0xff);
    }
}
