/*
 * Keeps the adaptive statistics of one coding context: accumulatorA sums error magnitudes,
 * accumulatorB sums a bias term, count tracks samples, and state is a bias correction clamped to
 * -128 to 127. update folds in one error value and then recenters accumulatorB. computeK turns the
 * ratio of A to count into a shift amount, and estimateBit derives a value from B and count. The
 * counter starts from the given A value, B = 0 and count 1, which keeps count non-zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class AdaptiveCounter
{

    private int accumulatorA; // A[Q]
    private int accumulatorB; // B[Q]
    private int state;
    private int count; // N[Q]

    /**
     * Initializes a new instance of the AdaptiveCounter class.
     */
    public AdaptiveCounter()
    {
        this(0);
    }


    /**
     * Initializes a new instance of the AdaptiveCounter class.
     */
    public AdaptiveCounter(int initA)
    {
        this.accumulatorA = initA;
        this.accumulatorB = 0;
        this.state = 0;
        this.count = 1;
    }

    /**
     * Retrieves current adaptive state.
     */
    public final int getState()
    {
        return this.state;
    }

    /**
     * Returns 0 for a non-zero bit; otherwise maps 2 * B + N - 1 through {@link BitMath#signMask}.
     */
    public final int estimateBit(int bit)
    {
        if (bit != 0)
        {
            return 0;
        }

        int context = 2 * accumulatorB + count - 1;
        return BitMath.signMask(context);
    }

    /**
     * Updates model state.
     */
    public final void update(int weight, int bit, int resetLimit)
    {
        Debug2.assertConditionWithMessage(count != 0, "Condition N[Q] != 0 is violated.");

        accumulatorA += MathHelper.abs(weight);
        // B gains weight times 1 when bit is 0 and weight times 3 when bit is 1.
        accumulatorB += weight * (1 + 2 * bit);

        Debug2.assertConditionWithMessage(accumulatorA < 16777216, "Condition A[Q] < 65536 * 256 is violated.");
        Debug2.assertConditionWithMessage(MathHelper.abs(accumulatorB) < 16777216, "Condition Abs(B[Q]) < 65536 * 256 is violated.");

        // Reaching the limit halves A, B and count before the increment; e.g. count 64 with limit
        // 64 becomes 32, then 33.
        if (count == resetLimit)
        {
            accumulatorA = accumulatorA >> 1;
            accumulatorB = accumulatorB >> 1;
            count = count >> 1;
        }

        count++;

        // Keeps B within -count < B <= 0. E.g. count 5 and B -7 give B -2, with state lowered by
        // one; if B is still too low it is set to -count + 1. A positive B is instead reduced by
        // count and capped at 0, with state raised.
        if (accumulatorB <= -count)
        {
            accumulatorB += count;
            if (state > -128)
            {
                state--;
            }

            if (accumulatorB <= -count)
            {
                accumulatorB = -count + 1;
            }
        }
        else
        {
            if (accumulatorB > 0)
            {
                accumulatorB -= count;
                if (state < 127)
                {
                    state++;
                }

                if (accumulatorB > 0)
                {
                    accumulatorB = 0;
                }
            }
        }

        Debug2.assertConditionWithMessage(count != 0, "Condition N[Q] != 0 is violated.");
    }

    public final int computeK()
    {
        int k = 0;
        // Finds the smallest k with count << k at least A; e.g. for count 4 and A 20, the values
        // 4, 8 and 16 fall short and 32 does not, so k = 3.
        while ((count << k) < accumulatorA)
        {
            Debug2.assertConditionWithMessage(k <= 32, "Condition k <= 32 is violated.");
            k++;
        }

        return k;
    }
}
