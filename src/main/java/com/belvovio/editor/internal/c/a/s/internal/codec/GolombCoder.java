/*
 * Keeps adaptive statistics for a Golomb-style code over signed errors. update folds each error
 * into an accumulator, a count of negative errors and a sample counter, and halves them when the
 * counter reaches a limit. computeK turns the accumulator and counter into a code parameter k.
 * mapError then uses k and the negative count to turn an unsigned code back into a signed error.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

public class GolombCoder {
    private int parameter;
    private int counter;
    private int accumulator;
    private int errorSum;
    private int limit;

    public GolombCoder() {
    }

    public GolombCoder(int accumulation, int theTruncationLimit, int theContext) {
        accumulator = accumulation;
        limit = (byte) theContext & 0xFF;
        parameter = theTruncationLimit;
        counter = 1;
        errorSum = 0;
    }

    public final int getParameter() {
        return parameter;
    }

    /**
     * k is the number of doublings of counter needed to reach accumulator + (counter / 2) *
     * parameter. For example, counter 1, accumulator 5 and parameter 4 give a target of 5 and k 3
     * (1, 2, 4, 8).
     */
    public final int computeK() {
        int k;

        final int limit = accumulator + ((counter >> 1) * parameter);

        k = 0;

        int temp = counter;

        while (temp < limit) {
            temp <<= 1;

            Debug2.assertConditionWithMessage(k <= 32,
                    "Condition k <= 32 is violated.");

            k++;
        }

        return k;
    }


    public final void update(int errorValue, int errorValueAbsolute) {
        if (errorValue < 0) {
            this.errorSum++;
        }

        accumulator += (errorValueAbsolute + 1 - parameter) >> 1;

        // When counter equals limit, the statistics are halved before this sample is counted, so
        // with limit 64 the counter goes 64, then 32, then 33.
        if (this.counter == limit) {
            accumulator >>= 1;
            this.counter >>= 1;
            this.errorSum >>= 1;
        }

        this.counter++;
    }

    /**
     * The low bit of code is the sign flag and the magnitude is (code + bit) / 2, so code 5 gives
     * 3 and code 4 gives 2. Odd codes are negative, except when k is 0 and fewer than half the
     * errors were negative; then even codes are negative instead.
     */
    public final int mapError(int code, int k) {
        final int bit = code & 0x1;
        final int errValAbs = (code + bit) / 2;
        final boolean negativeSign = bit == 1;
        final boolean context = !(k == 0 && 2 * errorSum < counter);

        final int map;

        if (context == negativeSign) {
            map = bit;

            Debug2.assertConditionWithMessage(map == computeMap(-errValAbs, k),
                    "Condition map == ComputeMap(-errValAbs, k) is violated.");

            return -errValAbs;
        } else {
            map = bit;

            Debug2.assertConditionWithMessage(map == computeMap(errValAbs, k),
                    "Condition map == ComputeMap(errValAbs, k) is violated.");

            return errValAbs;
        }
    }

    public final int computeMap(int errValue, int k) {
        if (k == 0 && errValue > 0 && 2 * this.errorSum < this.counter) return 1;
        else if (errValue < 0 && 2 * this.errorSum >= this.counter) return 1;
        else if (errValue < 0 && k != 0) return 1;
        else return 0;
    }
}
