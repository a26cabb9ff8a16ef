package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Subtractive lagged Fibonacci generator over slots 1 to 55. Slot 0 is never written and never
 * read, because both indices wrap to 1.
 */
@SerializableAttribute
public class LaggedFibonacciRandom {
    private static final int MAX_SEED = Integer.MAX_VALUE;  // Modulus that keeps the generated values non-negative
    private static final int SEED_CONSTANT = 161803398; // Used in the calculation
    private static final int MIN_SEED = 0;
    private int inext;                      //Index for getting next array element
    private int inextp;                     //Array index for getting next array element in
    //conjunction with inext 
    private final int[] seedArray = new int[56]; //Array that will be used to calculate the sample

    public LaggedFibonacciRandom() {
        // The cast keeps only the low 32 bits of the time, so two generators created in the same
        // millisecond produce the same sequence.
        this((int) System.currentTimeMillis());
    }

    public LaggedFibonacciRandom(int Seed) {
        // A seed and its negation give the same sequence, because only the absolute value is used.
        int num = SEED_CONSTANT - Math.abs(Seed);
        seedArray[55] = num;

        int prev = 1;

        int step;
        for (step = 1; step < 55; ++step) {
            // 21 is coprime to 55, so steps 1 to 54 visit each index from 1 to 54 exactly once
            // (1→21, 2→42, 3→8).
            int index = 21 * step % 55;
            seedArray[index] = prev;
            prev = (num = num - prev) < 0 ? num + MAX_SEED : num;
            num = seedArray[index];
        }
        for (step = 1; step < 5; ++step) {
            for (int index = 1; index < 56; ++index) {
                // Four mixing passes. Each slot subtracts the slot 31 places ahead, wrapping
                // within 1..55: index 1 uses 32, and index 25 uses 1.
                seedArray[index] = seedArray[index] - seedArray[1 + (index + 30) % 55];
                if (seedArray[index] < 0)
                    seedArray[index] += MAX_SEED;
            }
        }
        inext = 0;
        // The two indices stay 21 apart; the first call reads slots 1 and 22.
        inextp = 21;
        step = 1;
    }

    private double sampleLarge() {
        int i1 = this.internalSample();
        // A second draw decides only the sign, so each call consumes two samples.
        if (internalSample() % 2 == 0)
            i1 = -i1;
        double d = (double) i1;
        // i1 lies in [-2147483646, 2147483646]. Shifting by 2147483646 gives [0, 4294967292], and
        // dividing by 4294967293 keeps the result in [0, 1).
        return (d + 2147483646.0) / 4294967293.0;
    }

    // Returns the new seed and increments inext and/or inextp 
    private int internalSample() {
        int locINext = inext;
        int locINextp = inextp;

        if (++locINext >= 56)
            locINext = 1;
        if (++locINextp >= 56)
            locINextp = 1;

        int retVal = seedArray[locINext] - seedArray[locINextp];

        // A difference of two values in [0, MAX_SEED) becomes negative at most by MAX_SEED, so
        // adding it once restores [0, MAX_SEED).
        if (retVal < 0)
            retVal += MAX_SEED;

        seedArray[locINext] = retVal;
        inext = locINext;
        inextp = locINextp;

        return retVal;
    }

    /**
     * Causes the current generator object to generate a non-negative random integer value
     *
     */
    public int next() {
        return this.internalSample();
    }

    /**
     * Causes the current generator object to generate a non-negative random integer value
     * less than the {@code maxValue}
     *
     */
    public int next(int maxValue) {
        if (maxValue < 0)
            throw new ArgumentOutOfRangeException("maxValue", "Max value is less than min value.");
        // sample() is below 1, so the result is below maxValue. A maxValue of 0 always gives 0.
        return (int) (sample() * (double) maxValue);
    }

    /**
     * Causes the current generator object to generate a random integer value considering
     * {@code minValue} as the inclusive lower bound of the random number returned and
     * {@code maxValue} as the exclusive upper bound of the random number returned.
     *
     */
    public int next(int minValue, int maxValue) {
        if (minValue > maxValue)
            throw new ArgumentOutOfRangeException("minValue", "Min value is greater than max value.");
        // The subtraction is done in long to avoid overflow: -2147483648 to 2147483647 gives
        // 4294967295.
        long l = (long) maxValue - (long) minValue;
        // Ranges wider than Integer.MAX_VALUE use sampleLarge, which spreads results across the
        // whole long span.
        return l <= (long) Integer.MAX_VALUE ? (int) (sample() * (double) l) + minValue : (int) ((long) (sampleLarge() * (double) l) + minValue);
    }

    /**
     * Given a {@code byte} array, {@code buffer}, it fills {@code buffer} with random bytes from the random number generator.
     *
     */
    public void nextBytes(byte[] buffer) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        for (int i = 0; i < buffer.length; ++i) {
            // % 256 of a non-negative value gives 0..255. The cast turns 128..255 into negative
            // bytes.
            buffer[i] = (byte) (this.internalSample() % 256);
        }
    }

    /**
     * Returns a random floating point value between 0.0 and 1.0.
     *
     * @return A random floating point value between 0.0 and 1.0.
     */
    public double nextDouble() {
        return this.sample();
    }

    protected double sample() {
        // internalSample is at most Integer.MAX_VALUE - 1, so the result is in [0, 1).
        return internalSample() * (1.0 / (double) Integer.MAX_VALUE);
    }

}
