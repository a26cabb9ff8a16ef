/*
 * Maps prediction errors under a tolerance of error: encodeLength quantizes an error by the step
 * 2*error+1 and folds it into a range of about maxValue/step+1 values. encodeBits turns a
 * quantized error back into a sample near a prediction, wrapping by range times step and clamping.
 * decodeBit tests whether two samples differ by at most the tolerance.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ModularErrorMapper extends BitCoder {
    public ModularErrorMapper(int maxValue, int error) {
        this(maxValue, error, 64);
    }

    public ModularErrorMapper(int maxValue, int error, int maxK) {
        this.setBaseValue(maxValue);
        // Range of quantized errors. For example, maxValue 255 with error 0 gives 256, and with
        // error 2 gives (255+4)/5+1 = 52.
        this.setMaxValue((maxValue + 2 * error) / (2 * error + 1) + 1);
        this.setMinValue(error);
        this.setBitDepth(ceilLog2(this.getMaxValue()));
        this.setLimit(ceilLog2(maxValue));
        this.setMode(2 * (this.getLimit() + MathHelper.max(8, this.getLimit())));
        this.setSpanSize(maxK);
    }

    @Override
    public int encodeLength(int errorValue) {
        errorValue = this.quantizeError(errorValue);
        return this.modularReduce(errorValue);
    }

    @Override
    public int encodeBits(int prediction, int errorValue) {
        errorValue = this.scaleError(errorValue);
        int encodedValue = prediction + errorValue;
        return this.wrapError(encodedValue);
    }

    @Override
    public boolean decodeBit(int bitValue, int referenceValue) {
        return MathHelper.abs(bitValue - referenceValue) <= this.getMinValue();
    }

    @Override
    public int decodeLength(int length) {
        // Values already within the baseValue bit mask are kept. Otherwise a negative value maps
        // to 0 and a positive one maps to baseValue, which clamps when baseValue has the form
        // 2^k-1, such as 255.
        return (length & this.getBaseValue()) == length ? length : ~(length >> 31) & this.getBaseValue();
    }

    public int modularReduce(int value) {
        Debug2.assertConditionWithMessage(MathHelper.abs(value) <= this.getMaxValue(), "Condition Abs(errorValue) <= RANGE is violated.");
        if (value < 0) {
            value += this.getMaxValue();
        }

        // Folds the value into [-range/2, range/2-1]. With range 256, 200 becomes -56 and -200
        // becomes 56.
        if (value >= (this.getMaxValue() + 1) / 2) {
            value -= this.getMaxValue();
        }

        Debug2.assertConditionWithMessage(-this.getMaxValue() / 2 <= value && value <= this.getMaxValue() / 2 - 1, "The error doesn't lie in the range relevant for coding");
        return value;
    }

    private int quantizeError(int errorValue) {
        if (errorValue > 0) {
            // Rounds toward the nearest step. With error 2, 7 becomes 9/5 = 1, and -7 becomes -9/5
            // = -1 by Java truncation.
            errorValue = (errorValue + this.getMinValue()) / (2 * this.getMinValue() + 1);
        } else {
            errorValue = -(this.getMinValue() - errorValue) / (2 * this.getMinValue() + 1);
        }

        return errorValue;
    }

    private int scaleError(int errorValue) {
        return errorValue * (2 * this.getMinValue() + 1);
    }

    private int wrapError(int errorValue) {
        if (errorValue < -this.getMinValue()) {
            errorValue += this.getMaxValue() * (2 * this.getMinValue() + 1);
        } else {
            if (errorValue <= this.getBaseValue() + this.getMinValue()) {
                return this.decodeLength(errorValue);
            }

            errorValue -= this.getMaxValue() * (2 * this.getMinValue() + 1);
        }

        return this.decodeLength(errorValue);
    }
}
