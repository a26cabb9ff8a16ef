package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Represents a pseudo-random number generator, a device that produces a sequence of numbers that meet certain
 * statistical requirements for randomness.
 */
@Attribute2
public class RandomGenerator {

    /**
     * Slot 0 is never used: the state lives in slots 1..55, and both cursors wrap to 1.
     */
    private int[] seedArray = new int[56];
    private int inext;
    private int inextp;

    /**
     * Initializes a new instance of the RandomGenerator class, using a time-dependent default seed
     * value.
     */
    public RandomGenerator() {
        // The millisecond time is truncated to int, so instances created in the same millisecond
        // produce the same sequence.
        this((int) System.currentTimeMillis());
    }

    /**
     * Initializes a new instance of the RandomGenerator class, using the specifed seed value.
     *
     * @param seed A number used to calculate a starting value for the pseudo-random number sequence. If
     *             a negative number is specified, the absolute value of the number is used.
     */
    public RandomGenerator(int seed) {
        seed = 161803398 - Math.abs(seed);
        seedArray[55] = seed;
        int num2 = 1;
        int index = 1;
        while (index < 55) {
            // 21 and 55 share no factor, so index 1..54 visits each slot 1..54 exactly once, in
            // the order 21, 42, 8, ...
            int num4 = (21 * index) % 55;
            seedArray[num4] = num2;
            num2 = seed - num2;
            // Adding Integer.MAX_VALUE keeps every stored value non-negative.
            if (num2 < 0)
                num2 += Integer.MAX_VALUE;
            seed = seedArray[num4];
            index++;
        }
        // Four passes subtract the element 31 positions ahead (mod 55), mixing the state before
        // the first sample.
        for (int j = 1; j < 5; j++) {
            for (index = 1; index < 56; index++) {
                seedArray[index] -= seedArray[1 + ((index + 30) % 55)];
                if (seedArray[index] < 0)
                    seedArray[index] += Integer.MAX_VALUE;
            }
        }
        this.inext = 0;
        // The cursors start 21 apart and always advance together, so the gap stays 21 (mod 55).
        this.inextp = 21;
        index = 1;
    }

    private double getSampleForLargeRange() {
        // Each call consumes two samples: one for the magnitude and one for the sign.
        int i = this.internalSample();
        if (this.internalSample() % 2 == 0)
            i = -i;
        double d = i;
        d += (Integer.MAX_VALUE - 1);
        // i lies in [-(MAX-1), MAX-1], so the result lies in [0, 1). For example, i = -(MAX-1)
        // gives 0.
        d /= 2 * (double) Integer.MAX_VALUE - 1;
        return d;
    }

    /**
     * Lagged subtraction: the difference is wrapped to non-negative and stored back, so every call
     * advances the state.
     */
    private int internalSample() {
        int inext = this.inext;
        int inextp = this.inextp;
        if (++inext >= 56) inext = 1;
        if (++inextp >= 56) inextp = 1;
        int i = seedArray[inext] - seedArray[inextp];
        if (i < 0) i += Integer.MAX_VALUE;
        seedArray[inext] = i;
        this.inext = inext;
        this.inextp = inextp;
        return i;
    }

    /**
     * Returns a non-negative random number.
     *
     * @return A 32-bit signed integer greater than or equal to zero and less than MaxValue.
     */
    public int next() {
        return this.internalSample();
    }

    /**
     * Returns a non-negative random number less than the specified maximum.
     *
     * @param maxValue The exclusive upper bound of the random number to be generated. Must be greater
     *                 than or equal to zero.
     * @return A 32-bit signed integer greater than or equal to zero, and less than maxValue; that is,
     * the range of return values ordinarily includes zero but not maxValue. However, if
     * maxValue equals zero, maxValue is returned..
     * @throws ArgumentOutOfRangeException maxValue is less than zero.
     */
    public int next(int maxValue) {
        if (maxValue < 0)
            throw new ArgumentOutOfRangeException("maxValue", "Max value is less than min value.");
        // maxValue 0 always yields 0.
        return (int) (this.sample() * maxValue);
    }

    /**
     * Returns a random number within a specified range.
     *
     * @param minValue The inclusive lower bound of the random number returned.
     * @param maxValue The exclusive upper bound of the random number returned. maxValue must be greater
     *                 than or equal to minValue.
     * @return A 32-bit signed integer greater than or equal to minValue and less than maxValue; that is,
     * the range of return values includes minValue but not maxValue. If minValue equals
     * maxValue, minValue is returned.
     * @throws ArgumentOutOfRangeException minValue is greater than maxValue.
     */
    public int next(int minValue, int maxValue) {
        if (minValue > maxValue)
            throw new ArgumentOutOfRangeException("minValue", "Min value is greater than max value.");
        // Computed in long because the span can exceed int, e.g. (MIN_VALUE, MAX_VALUE) gives
        // 2^32-1. Such spans use the large-range sample so that the whole span can be reached.
        long diff = (long) maxValue - (long) minValue;
        if (diff <= Integer.MAX_VALUE)
            return (int) (this.sample() * diff) + minValue;
        else
            return (int) (long) (getSampleForLargeRange() * diff) + minValue;
    }

    /**
     * Fills the elements of a specified array of bytes with random numbers.
     *
     * @param buffer An array of bytes to contain random numbers.
     */
    public void nextBytes(byte[] buffer) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        for (int i = 0; i < buffer.length; i++)
            buffer[i] = (byte) (internalSample() % 256);
    }

    /**
     * Returns a random number between 0.0 and 1.0.
     *
     * @return A double-precision floating point number greater than or equal to 0.0, and less than
     * 1.0.
     */
    public double nextDouble() {
        return this.sample();
    }

    protected double sample() {
        // The constant is about 1/Integer.MAX_VALUE, so samples 0..MAX-1 map into [0, 1).
        return (double) this.internalSample() * 4.6566128752457969E-10;
    }
}
