/*
 * Pseudo-random generator whose whole state is a 56-slot int table and two cursors. The
 * constructor fills and mixes the table from a seed, so equal seeds give equal sequences. Every
 * draw comes from nextInternal, which subtracts one table entry from another and writes the
 * difference back. The next overloads, nextDouble and nextBytes scale or truncate that draw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

@Attribute2
public class SubtractiveRandom {
    private int inext;
    private int inextp;

    private static final int MBIG = Integer.MAX_VALUE;
    private static final int MSEED = 161803398;
    private static final int MZ = 0;
    /**
     * Slot 0 is never filled or read; the fill loops and the cursors use only slots 1 through 55.
     */
    private int[] seedArray = new int[56];

    public SubtractiveRandom() {
        // Only the low 32 bits of the clock are kept, so two instances created in the same
        // millisecond produce the same sequence.
        this((int) System.currentTimeMillis());
    }

    public SubtractiveRandom(int seed) {
        int ii;
        int mj, mk;
        // Fill the seed table from the seed, then mix it several times.
        mj = MSEED - Math.abs(seed);
        seedArray[55] = mj;
        mk = 1;
        for (int i = 1; i < 55; i++) {
            // Since 21 and 55 share no factor, i = 1..54 visits slots 1..54 once each in a
            // scattered order (1→21, 2→42, 3→8), and slot 55 was set just above.
            ii = (21 * i) % 55;
            seedArray[ii] = mk;
            mk = mj - mk;
            if (mk < 0)
                mk += MBIG;
            mj = seedArray[ii];
        }
        // Four passes each subtract the entry at 1 + (i + 30) % 55; for i = 25 that is slot 1.
        // Adding MBIG folds negatives back up.
        for (int k = 1; k < 5; k++) {
            for (int i = 1; i < 56; i++) {
                seedArray[i] -= seedArray[1 + (i + 30) % 55];
                if (seedArray[i] < 0)
                    seedArray[i] += MBIG;
            }
        }
        inext = 0;
        // Both cursors advance before use and wrap from 56 to 1, so the first draw pairs slot 1
        // with slot 22, and the gap of 21 stays fixed.
        inextp = 21;
    }

    // Sample with finer resolution, used for ranges wider than MBIG.
    private double nextSignedDouble() {
        // Two draws are used: one for the magnitude and one whose parity picks the sign. The
        // offset and divisor then map m = -2147483646 to 0 and m = 2147483646 to 4294967292 /
        // 4294967293, just under 1.
        int m = nextInternal();
        if (nextInternal() % 2 == 0)
            m = -m;
        return ((double) m + 2147483646.0) / 4294967293.0;
    }

    private int nextInternal() {
        int result;
        int _inext = inext;
        int _inextp = inextp;
        if (++_inext >= 56)
            _inext = 1;
        if (++_inextp >= 56)
            _inextp = 1;
        result = seedArray[_inext] - seedArray[_inextp];
        if (result < 0)
            result += MBIG;
        seedArray[_inext] = result;
        inext = _inext;
        inextp = _inextp;
        return result;
    }

    public int next() {
        return nextInternal();
    }

    public int next(int maxValue) {
        if (maxValue < 0)
            throw new ArgumentOutOfRangeException(
                    "maxValue", "Max value is less than min value.");
        // The uniform sample is scaled and then truncated. A draw of 1073741823 gives about
        // 0.49999999977, and for maxValue 10 that becomes 4; maxValue 0 always gives 0.
        return (int) (sample() * maxValue);
    }

    public int next(int minValue, int maxValue) {

        if (minValue > maxValue)
            throw new ArgumentOutOfRangeException(
                    "minValue", "Min value is greater than max value.");
        // The span is computed in long so that extreme bounds do not overflow. For -5..5 it is 10,
        // and a sample of 0.5 returns 0. For Integer.MIN_VALUE..Integer.MAX_VALUE it is
        // 4294967295, above MBIG, so the two-draw path is used.
        long l = (long) maxValue - minValue;
        if (l <= MBIG)
            return (int) (sample() * l) + minValue;
        else
            return (int) (long) (nextSignedDouble() * l) + minValue;

    }

    public void nextBytes(byte[] buffer) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        for (int i = 0; i < buffer.length; i++) {
            // A draw of 200 becomes byte -56 after the cast, so values 128 to 255 wrap into the
            // negative byte range.
            buffer[i] = (byte) (nextInternal() % 256);
        }
    }

    public double nextDouble() {
        return sample();
    }

    protected double sample() {
        // Multiplying by the reciprocal of MBIG scales each draw toward the 0-to-1 range that
        // next(int) and next(int, int) multiply against.
        return (double) nextInternal() * (1.0 / MBIG);
    }
}
