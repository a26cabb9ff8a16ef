/*
 * Holds integer rate costs per pixel and quantization level, set from doubles scaled by bppScale /
 * 64 and read back whole, as a maximum or sum, or per layout. computeRate prices a bucket of
 * occurrences out of totalBlocks through the inherited costOf. It keeps a lazily built array cache
 * indexed by occurrences + 1, whose slot 0 records the totalBlocks value the cache was built for.
 */
package com.belvovio.editor.internal.rdoptimizer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayMath;
import com.belvovio.editor.internal.c.a.i.internal.cost.CostCache;

/**
 Defines a rate costs matrix for RD optimization problem.
 */
public class RateMatrix extends CostCache {
    /**
     * Slot 0 holds the total block count the cache serves; slots from 1 up hold costs for
     * occurrence counts 0, 1 and so on.
     */
    private double[] cache2;

    private static final int CACHE_SIZE = 5000;

    private final int maxQuant;
    private final int bppScale;

    private final int[][] values;

    private final int pixelCount;

    public RateMatrix(int pixelsPerBlock, int maxQuantization, int scale) {
        values = new int[pixelsPerBlock][];
        for (int i = 0; i < pixelsPerBlock; i++)
            getValues()[i] = new int[maxQuantization];

        pixelCount = pixelsPerBlock;
        maxQuant = maxQuantization;
        bppScale = scale;
    }

    public int[][] getValues() {
        return values;
    }

    public int getMax() {
        int max = 0;
        int[][] r = getValues();
        for (int[] aR : r) {
            for (int j = 0; j < r[0].length; j++) {
                if (aR[j] > max)
                    max = aR[j];
            }
        }
        return max;
    }

    public int getSum() {
        int sum = 0;
        int[][] r = getValues();
        for (int[] aR : r) {
            for (int j = 0; j < r[0].length; j++) {
                sum += aR[j];
            }
        }
        return sum;
    }

    public int getPixelCount() {
        return this.pixelCount;
    }

    public void setRate(int pixel, int level, double value) {
        if (pixel > pixelCount)
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        if (level > maxQuant)
            throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");

        // The double is scaled and truncated to an int, e.g. value 128 with scale 8 stores 128 /
        // 64 * 8 = 16.
        getValues()[pixel][ArrayMath.decrementClamped(level)] = (int) (value / 64 * bppScale);
    }

    public double computeRate(int occurrences, int totalBlocks) {
        if (cache2 == null) {
            cache2 = new double[CACHE_SIZE];
            // The first call fixes which total the cache serves; later calls with a different
            // totalBlocks skip the cache and always compute.
            cache2[0] = totalBlocks;
        }
        BucketKey k = new BucketKey(occurrences, totalBlocks);
        double f = 0;
        // Only occurrence counts below 4999 fit the 5000 slots, and only for the total recorded in
        // slot 0.
        boolean cacheEligible = cache2.length > occurrences + 1 && (int) cache2[0] == totalBlocks;
        if (cacheEligible)
            f = cache2[occurrences + 1];
        // Zero also means "not cached", so a cost that is truly 0, such as zero occurrences, is
        // recomputed on every call.
        if (f == 0) {
            f = costOf(k);
            if (cacheEligible)
                cache2[occurrences + 1] = f;
        }
        return f;
    }

    public int[] getValuesFor(int[] layout) {
        int[] numArray = new int[layout.length];
        int[][] r = getValues();

        for (int index = 0; index < layout.length; ++index) {
            int num = ArrayMath.decrementClamped(layout[index]);
            // Positions beyond the table's pixels or levels leave 0 in the result.
            if (index < pixelCount && num < maxQuant)
                numArray[index] = r[index][num];
        }

        return numArray;
    }
}
