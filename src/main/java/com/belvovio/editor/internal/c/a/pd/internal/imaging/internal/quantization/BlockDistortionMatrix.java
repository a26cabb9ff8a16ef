package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.cost.CostCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.distortion.DistortionUtils;

/**
 * Calculates the quantization value and distortion for pixel block.
 */
public class BlockDistortionMatrix extends CostCache {
    /**
     * Occurrence counts up to CACHE_SIZE - 2 fit, because slot 0 holds the block total.
     */
    private static final int CACHE_SIZE = 5000;

    private final int maxQuantization;
    private final int scale;

    private double[] cache;
    private final int[][] values;
    private final int blockCount;

    /**
     * Ctor BlockDistortionMatrix.
     * @param blockSize Size of block (pixels)
     * @param maxQuantValue Max quantization value
     * @param scale Scale coefficient
     */
    public BlockDistortionMatrix(int blockSize, int maxQuantValue, int scale) {
        // Rows are blocks and columns are quantization values. Each row has maxQuantValue entries.
        values = new int[blockSize][];
        for (int entry = 0; entry < blockSize; entry++) {
            getValues()[entry] = new int[maxQuantValue];
        }

        this.blockCount = blockSize;
        this.maxQuantization = maxQuantValue;
        this.scale = scale;
    }

    public int[][] getValues() {
        return values;
    }

    public int getMaxValue() {
        // Starts at 0, so negative cells never raise the maximum.
        int maxValue = 0;
        for (int[] rowValues : getValues()) {
            for (int rowIndex = 0; rowIndex < getValues()[0].length; rowIndex++) {
                if (rowValues[rowIndex] > maxValue) {
                    maxValue = rowValues[rowIndex];
                }
            }
        }

        return maxValue;
    }

    public int getSum() {
        // An int sum, so large matrices can wrap around.
        int sumValue = 0;
        for (int[] rowValues : getValues()) {
            for (int rowIndex = 0; rowIndex < getValues()[0].length; rowIndex++) {
                sumValue += rowValues[rowIndex];
            }
        }

        return sumValue;
    }

    /**
     * Gets the number of blocks in matrix.
     * @return Block count
     */
    public int getBlockCount() {
        return blockCount;
    }

    /**
     * Sets the quantized distortion value by index.
     * @param blockIndex Index of pixel block.
     * @param quantIndex Index of quantization value.
     * @param value Distortion value for pair indexes
     */
    public void setValue(int blockIndex, int quantIndex, double value) {
        if (blockIndex > blockCount) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }

        if (quantIndex > maxQuantization) {
            throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");
        }

        // Dividing by 64.0 and multiplying by scale gives an integer. For example, value 128 with
        // scale 1000 stores 2000. The fraction is truncated.
        values[blockIndex][DistortionUtils.toIndex(quantIndex)] = (int)(value / 64.0 * scale);
    }

    /**
     * Computes the distortion for the given occurrence count, caching it for later use.
     * @param scale Number of occurrences.
     * @param componentCount Total number of blocks; the cache is only used while it stays the same.
     * @return Value of distortion.
     */
    public double computeCachedDistortion(int scale, int componentCount) {
        // The cache is created on first use and tied to the componentCount of that call. A later
        // call with a different count never reads or writes it.
        if (cache == null) {
            cache = new double[CACHE_SIZE];
            cache[0] = componentCount;
        }

        OccurrenceDistortion ed = new OccurrenceDistortion(scale, componentCount);
        double cachedValue = 0;
        // The offset of 1 skips slot 0, which stores the block total.
        boolean useCache = cache.length > scale + 1 && (int)cache[0] == componentCount;
        if (useCache) {
            cachedValue = cache[scale + 1];
        }

        // A stored 0.0 cannot be told apart from an empty slot. Zero distortions are recomputed on
        // every call.
        if (cachedValue == 0.0) {
            cachedValue = costOf(ed);
            if (useCache) {
                cache[scale + 1] = cachedValue;
            }
        }

        return cachedValue;
    }

    public int[] lookup(int[] indexes) {
        int[] result = new int[indexes.length];
        for (int index = 0; index < indexes.length; index++) {
            int normalizedIndex = DistortionUtils.toIndex(indexes[index]);
            // Indexes outside the matrix leave 0 in the result.
            if ((index < blockCount) && (normalizedIndex < maxQuantization)) {
                result[index] = getValues()[index][normalizedIndex];
            }
        }

        return result;
    }
}
