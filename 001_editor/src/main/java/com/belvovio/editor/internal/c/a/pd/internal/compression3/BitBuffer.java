package com.belvovio.editor.internal.c.a.pd.internal.compression3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class BitBuffer {
    protected int bitCount;
    protected int byteIndex;
    protected long bitBuffer;

    public void skipBits(int numBits) {
        this.bitBuffer = TypeHelper.maskBits(TypeHelper.maskBits(this.bitBuffer, 10) >> numBits, 10);
        this.bitCount -= numBits;
    }

    public void alignToByte() {
        this.skipBits(bitCount - (bitCount & ~7));
    }

    public int readBits(int numBits) {
        return TypeHelper.toUnsigned(TypeHelper.maskBits(TypeHelper.extractBits(this.bitBuffer, 10) & ((1 << numBits) - 1), 11), 11);
    }

    protected void reset() {
        this.bitCount = 0;
        this.byteIndex = 0;
        this.bitBuffer = 0;
    }
}
