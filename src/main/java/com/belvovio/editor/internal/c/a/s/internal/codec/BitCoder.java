/*
 * Declares the abstract length, bit and code-length operations that concrete bit coders implement.
 * It also holds seven integer parameters that subclasses and callers set and read through final
 * accessors with no checking. The only shared logic is ceilLog2, which subclasses can use to size
 * codes.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

/**
 Base class for bit based encoder and decoder.
 */
public abstract class BitCoder {
    public abstract int encodeLength(int length);

    public abstract boolean decodeBit(int context, int bit);

    public abstract int encodeBits(int minimumCodeLength, int codeLength);

    public abstract int decodeLength(int length);

    private int baseValue;
    private int maxValue;
    private int minValue;
    private int bitDepth;
    private int limit;
    private int mode;
    private int spanSize;

    public final int getBaseValue() {
        return baseValue;
    }

    public final void setBaseValue(int value) {
        baseValue = value;
    }

    public final int getMaxValue() {
        return maxValue;
    }

    public final void setMaxValue(int value) {
        maxValue = value;
    }

    public final int getMinValue() {
        return minValue;
    }

    public final void setMinValue(int value) {
        minValue = value;
    }

    public final int getBitDepth() {
        return bitDepth;
    }

    public final void setBitDepth(int value) {
        bitDepth = value;
    }

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int value) {
        limit = value;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final int getSpanSize() {
        return spanSize;
    }

    public final void setSpanSize(int value) {
        spanSize = value;
    }

    /**
     * Doubles 1 << count until it reaches value and returns that count, so the result is the
     * smallest count with value <= 2^count. For example, 5 gives 3 because 4 < 5 <= 8, and any
     * value of 1 or less gives 0.
     */
    protected static int ceilLog2(int value) {
        int count = 0;

        while (value > 1 << count) {
            count++;
        }

        return count;
    }
}
