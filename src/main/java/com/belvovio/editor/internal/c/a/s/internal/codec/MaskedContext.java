/*
 * Models samples as plain n-bit values, chosen by createContext when no near-lossless value is
 * set: sums wrap modulo 2^n, signed differences come back through sign extension, and out-of-range
 * values clamp to 0 through 2^n - 1.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.globalization.MathHelper;

public class MaskedContext extends BitCoder {
    /**
     * The argument is the bit count n; for 8 it sets maximum 256, base 255 and mode 2 * (8 + 8) =
     * 32.
     */
    public MaskedContext(final int maxValue) {
        this.setMinValue(0);
        this.setLimit(maxValue);
        this.setBitDepth(maxValue);
        this.setMaxValue(1 << this.getLimit());
        this.setBaseValue(this.getMaxValue() - 1);
        this.setMode(2 * (maxValue + MathHelper.max(8, maxValue)));
        this.setSpanSize(64);
    }

    @Override
    public int encodeLength(final int actual) {
        return this.signExtend(actual);
    }

    @Override
    public boolean decodeBit(final int context, final int state) {
        return context == state;
    }

    public int signExtend(final int value) {
        // Reads the low limit bits as a signed number; at 8 bits, 200 becomes -56 and 100 stays
        // 100.
        return value << 32 - this.getLimit() >> 32 - this.getLimit();
    }

    @Override
    public int encodeBits(final int context, final int state) {
        // Addition binds tighter than &, so this is (context + state) masked to limit bits; 250 +
        // 10 at 8 bits gives 4.
        return this.getBaseValue() & context + state;
    }

    @Override
    public int decodeLength(final int value) {
        // Values within 0 to base pass through; negatives give 0 and larger values give base, so
        // 300 gives 255 at 8 bits.
        if ((value & this.getBaseValue()) == value) {
            return value;
        }
        return ~(value >> 31) & this.getBaseValue();
    }
}
