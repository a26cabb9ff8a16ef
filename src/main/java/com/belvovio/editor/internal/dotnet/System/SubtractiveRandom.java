/*
 * Generates pseudo-random numbers from a lagged subtractive table. The constructor fills and stirs
 * 55 entries from a seed. Each draw then replaces one entry with the difference of two entries,
 * wrapped into the non-negative int range. Every public method consumes draws from nextInternal,
 * so the sequence depends on both the seed and the order of calls.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class SubtractiveRandom {
    private int inext;
    private int inextp;
    private static final int maxValue = Integer.MAX_VALUE;
    private static final int seed = 161803398;
    private static final int minValue = 0;
    private int[] seedArray;

    {
        seedArray = new int[56];
    }

    public SubtractiveRandom() {
        this((int) System.currentTimeMillis());
    }

    public SubtractiveRandom(int seedValue) {
        int subtractiveSeed = seed - Math.abs(seedValue);
        seedArray[55] = subtractiveSeed;
        int current = 1;

        // Fill the seed table in a scattered order, then stir it four times.
        for (int index = 1; index < 55; index++) {
            // Because 21 and 55 share no factor, the slots 21, 42, 8, 29 and onward visit each of
            // 1 to 54 exactly once.
            int slot = 21 * index % 55;
            seedArray[slot] = current;
            current = subtractiveSeed - current;
            if (current < minValue) {
                current += maxValue;
            }
            subtractiveSeed = seedArray[slot];
        }

        for (int index = 1; index < 5; index++) {
            for (int slot = 1; slot < 56; slot++) {
                // Each entry subtracts the entry 31 places further on, cyclically within 1 to 55,
                // and a negative result is wrapped by adding Integer.MAX_VALUE.
                seedArray[slot] -= seedArray[1 + (slot + 30) % 55];
                if (seedArray[slot] < minValue) {
                    seedArray[slot] += maxValue;
                }
            }
        }

        this.inext = 0;
        // The two cursors start 21 apart and advance together, so the first draw combines entries
        // 1 and 22.
        inextp = 21;
        int i = 1;
    }

    private double nextDoubleInternal() {
        int value = nextInternal();
        // The parity of a second draw sets the sign, so value spans -(MAX_VALUE-1) to MAX_VALUE-1.
        // Adding MAX_VALUE-1 and dividing by 2*MAX_VALUE-1 maps it into [0, 1); for example, value
        // 0 gives about 0.5.
        if ((nextInternal() % 2) == 0) {
            value = -value;
        }
        double d = (double) value;
        d += (double) ((long)maxValue - minValue - 1);
        d /= (double)((long)2 * maxValue - minValue - 1);
        return d;
    }

    private int nextInternal() {
        int next = this.inext;
        int nextp = this.inextp;
        if (++next >= 56) {
            next = 1;
        }

        if (++nextp >= 56) {
            nextp = 1;
        }

        int diff = seedArray[next] - seedArray[nextp];
        if (diff < minValue) {
            diff += maxValue;
        }

        seedArray[next] = diff;
        inext = next;
        inextp = nextp;
        return diff;
    }

    public int nextInt() {
        return nextInternal();
    }

    public int nextInt(int maxValue) {
        if (maxValue < minValue) {
            throw new ArgumentOutOfRangeException2("maxValue",
                    "Max value is less than min value.");
        } else {
            return (int) (sample() * (long) maxValue);
        }
    }

    public int nextInt(int minValue, int maxValue) {
        if (minValue > maxValue) {
            throw new ArgumentOutOfRangeException2("minValue",
                    "Min value is greater than max value.");
        } else {
            long range = (long)maxValue - minValue;
            // The range is computed in long so the subtraction cannot overflow. For example,
            // Integer.MIN_VALUE to Integer.MAX_VALUE gives 4294967295, which takes the
            // nextDoubleInternal path.
            return range <= Integer.MAX_VALUE ? (int)((long)(sample() * (double)range)) + minValue : (int)((long)(nextDoubleInternal() * (double)range)) + minValue;
        }
    }

    public void nextBytes(byte[] buffer) {
        if (buffer == null) {
            throw new ArgumentNullException2("buffer");
        } else {
            for (int i = 0; i < buffer.length; ++i) {
                // Draws are non-negative, so the remainder is 0 to 255, and the byte cast turns
                // values from 128 to 255 into negative bytes.
                buffer[i] = (byte)(nextInternal() % 256);
            }

        }
    }

    public double nextDouble() {
        return this.sample();
    }

    protected double sample() {
        return (double) nextInternal() * (1.0D / (maxValue - 1));
    }
}
